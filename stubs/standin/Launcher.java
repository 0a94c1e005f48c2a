// Stand-in for NeoForge's mod loader (FML) and the game's start, which no registry serves here: it boots the mod as FML does.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import com.norrenex.NorreNex;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.InterModComms;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;
import net.neoforged.fml.event.lifecycle.InterModProcessEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mod once per program, in NeoForge's order, as client and server in one; then starts
 * servers on a game folder.
 */
public final class Launcher {
    /** The stand-in mod that names the participants' world over IMC when asked to. */
    public static final String HOME_SENDER = "homeworld";

    private static boolean booted;

    private Launcher() {}

    /**
     * @param withCreate Create counts as loaded
     * @param homeLevel  when set, a sender mod limits the participants to the players in that level
     */
    public static synchronized void boot(boolean withCreate, @Nullable ResourceKey<Level> homeLevel) {
        if (booted) throw new IllegalStateException("The mod is loaded once per program");
        booted = true;
        Bootstrap.bootStrap();
        List<String> mods = new ArrayList<>(List.of("minecraft", "neoforge", NorreNex.MOD_ID));
        if (withCreate) mods.add("create");
        ModList.get().setLoadedMods(mods);

        IEventBus modBus = BusBuilder.builder().build();
        if (homeLevel != null) {
            modBus.addListener(InterModEnqueueEvent.class, e -> InterModComms.sendTo(HOME_SENDER, NorreNex.MOD_ID, "home_players",
                () -> (Predicate<ServerPlayer>) p -> homeLevel.equals(p.level().dimension())));
        }
        new NorreNex(modBus);
        for (Class<?> subscriber : findSubscribers()) {
            EventBusSubscriber.Bus bus = subscriber.getAnnotation(EventBusSubscriber.class).bus();
            (bus == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
        }

        modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE));
        modBus.post(new RegisterEvent(Registries.MENU, BuiltInRegistries.MENU));
        modBus.post(new RegisterEvent(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, NeoForgeRegistries.ATTACHMENT_TYPES));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new InterModEnqueueEvent());
        modBus.post(new InterModProcessEvent());

        try (InputStream lang = NorreNex.class.getResourceAsStream("/assets/norrenex/lang/en_us.json")) {
            if (lang != null) Language.loadJson(new String(lang.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a server whose world is gameDir/world and whose config folder is gameDir/config; it loads what was saved there. */
    public static MinecraftServer startServer(Path gameDir) {
        FMLPaths.loadAbsolutePaths(gameDir);
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }

    /** The mod's classes marked @EventBusSubscriber for this mod, found as FML finds them: by reading the mod's classes. */
    private static List<Class<?>> findSubscribers() {
        try {
            Path root = Path.of(NorreNex.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            List<Class<?>> found = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root.resolve(NorreNex.class.getPackageName().replace('.', '/')))) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                    Class<?> c = Class.forName(name, false, NorreNex.class.getClassLoader());
                    EventBusSubscriber ann = c.getAnnotation(EventBusSubscriber.class);
                    if (ann != null && ann.modid().equals(NorreNex.MOD_ID)) found.add(c);
                }
            }
            return found;
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read the mod's classes", e);
        }
    }
}
