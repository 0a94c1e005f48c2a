// Stand-in console for the host program (no Minecraft server can be had here): one action a line, each calling the stand-in host's own classes.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Optional;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.suggestion.Suggestion;
import com.simibubi.create.content.equipment.goggles.GogglesItem;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Reads actions from standard input, one a line (blank lines and lines starting with # are
 * skipped). Every line that a player or the console reads is printed as "[name] text" or
 * "[console] text"; what the client shows is printed as "[screen] ..." and "[hud] ...".
 */
public final class Console {
    private final MinecraftServer server;

    public Console(MinecraftServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        boolean withCreate = false;
        ResourceKey<Level> homeLevel = null;
        Path gameDir = Path.of("run");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--with-create" -> withCreate = true;
                case "--home-level" -> homeLevel = levelKey(args[++i]);
                case "--game-dir" -> gameDir = Path.of(args[++i]);
                default -> throw new IllegalArgumentException("Unknown flag " + args[i] + " (--with-create, --home-level <level>, --game-dir <dir>)");
            }
        }
        Launcher.boot(withCreate, homeLevel);
        Console console = new Console(Launcher.startServer(gameDir));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!console.handle(line)) return;
        }
        // The end of input stops the server, whereas a dedicated server's own console leaves the
        // server running when its input closes.
        console.handle("stop");
    }

    private static ResourceKey<Level> levelKey(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(name));
    }

    private void print(String line) {
        server.console.accept(line);
    }

    /** Runs one line; false once the server has stopped. */
    public boolean handle(String line) {
        // A completion keeps its trailing space: it asks for what comes after it.
        line = line.startsWith("complete ") ? line.stripLeading() : line.strip();
        if (line.isEmpty() || line.startsWith("#")) return true;
        try {
            return run(line);
        } catch (RuntimeException e) {
            print("[error] " + line + ": " + e);
            return true;
        }
    }

    private boolean run(String line) {
        // Only lines that start with / reach the command dispatcher; a dedicated server's console
        // takes commands with or without the slash, but here a bare "stop" is this console's own
        // action and other bare words are unknown actions.
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            return true;
        }
        // A line such as "alice: /time set day" runs the command with that player's command
        // source, as a command typed in chat runs with the player's source in the game; complete
        // lines are left out because complete splits off the player name itself.
        int colon = line.indexOf(": /");
        if (colon > 0 && !line.startsWith("complete ")) {
            player(line.substring(0, colon)).ifPresent(p ->
                server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), line.substring(colon + 2)));
            return true;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "login" -> login(a[1]);
            case "logout" -> player(a[1]).ifPresent(p -> server.getPlayerList().remove(p));
            case "op" -> server.getPlayerList().op(new GameProfile(UUIDUtil.createOfflinePlayerUUID(a[1]), a[1]));
            case "complete" -> complete(line.substring("complete ".length()));
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) server.tickServer();
            }
            case "hurt" -> player(a[1]).ifPresent(p -> {
                Entity attacker = a.length < 4 ? null : a[3].equals("zombie") ? new Zombie(p.level()) : player(a[3]).orElse(null);
                p.hurt(new DamageSource(attacker), Float.parseFloat(a[2]));
            });
            case "respawn" -> player(a[1]).ifPresent(p -> {
                if (p.isDeadOrDying()) server.getPlayerList().respawn(p, false); else print("[console] " + a[1] + " is not dead");
            });
            case "dim" -> player(a[1]).ifPresent(p -> p.teleportTo(level(a[2]), p.getX(), p.getY(), p.getZ(), p.getYRot(), p.getXRot()));
            case "tp" -> player(a[1]).ifPresent(p -> p.teleportTo(p.serverLevel(),
                Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), p.getYRot(), p.getXRot()));
            case "give" -> player(a[1]).ifPresent(p -> p.getInventory().add(new ItemStack(item(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1)));
            case "use" -> player(a[1]).ifPresent(p -> use(p, item(a[2])));
            case "tooltip" -> {
                Minecraft mc = Minecraft.getInstance();
                for (Component c : new ItemStack(item(a[1])).getTooltipLines(Item.TooltipContext.of(mc.level), mc.player, TooltipFlag.NORMAL)) {
                    print("[tooltip] " + c.getString());
                }
            }
            case "mine" -> player(a[1]).ifPresent(p -> {
                BlockState state = block(a[2]).defaultBlockState();
                print("[mine] " + a[2] + " speed " + p.getDigSpeed(state, p.blockPosition()));
                Minecraft mc = Minecraft.getInstance();
                if (mc.isClientPlayer(p)) print("[mine] client " + a[2] + " speed " + mc.player.getDigSpeed(state, p.blockPosition()));
            });
            case "advance" -> player(a[1]).ifPresent(p -> {
                ResourceLocation id = ResourceLocation.parse(a[2]);
                Optional<DisplayInfo> display = id.getPath().startsWith("recipes/") ? Optional.empty() : Optional.of(new DisplayInfo(Component.literal(id.toString())));
                p.getAdvancements().award(new AdvancementHolder(id, new Advancement(Optional.empty(), display)), "done");
            });
            case "setblock" -> server.overworld().setBlock(pos(a, 1), block(a[4]).defaultBlockState(), 3);
            case "open" -> player(a[1]).ifPresent(p -> {
                BlockPos pos = pos(a, 2);
                var result = p.gameMode.useItemOn(p, p.level(), p.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
                if (!result.consumesAction()) print("[console] " + a[1] + " could not use the block at " + pos.toShortString() + ": " + result);
            });
            case "shiftclick" -> player(a[1]).ifPresent(p -> {
                p.containerMenu.clicked(Integer.parseInt(a[2]), 0, ClickType.QUICK_MOVE, p);
                p.containerMenu.broadcastChanges();
            });
            case "close" -> player(a[1]).ifPresent(ServerPlayer::closeContainer);
            case "goggles" -> player(a[1]).ifPresent(p -> {
                print("[goggles] " + a[1] + " " + GogglesItem.isWearingGoggles(p));
                Minecraft mc = Minecraft.getInstance();
                if (mc.isClientPlayer(p)) print("[goggles] client " + a[1] + " " + GogglesItem.isWearingGoggles(mc.player));
            });
            case "info" -> player(a[1]).ifPresent(this::info);
            case "screen" -> screen();
            case "click" -> click(line.substring("click ".length()));
            case "hud" -> {
                Minecraft mc = Minecraft.getInstance();
                mc.renderHud().drawn().forEach(d -> print("[hud] " + d));
                for (BossEvent bar : mc.getBossBars()) print("[hud] bossbar " + bar.getName().getString() + String.format(Locale.ROOT, " %.3f", bar.getProgress()));
            }
            case "stop" -> {
                server.stopServer();
                return false;
            }
            default -> print("[console] Unknown action: " + a[0]);
        }
        return true;
    }

    private void login(String name) {
        if (server.getPlayerList().getPlayerByName(name) != null) {
            print("[console] " + name + " is already online");
            return;
        }
        // A player joins by being built on the server, with the UUID that a server in offline mode
        // derives from the name, instead of through a network connection.
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUIDUtil.createOfflinePlayerUUID(name), name));
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
    }

    private Optional<ServerPlayer> player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) print("[console] No player online named " + name);
        return Optional.ofNullable(p);
    }

    private ServerLevel level(String name) {
        ServerLevel level = server.getLevel(levelKey(name));
        if (level == null) throw new IllegalArgumentException("No level " + name);
        return level;
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) throw new IllegalArgumentException("No item " + id);
        return item;
    }

    private static Block block(String id) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
        if (block == null) throw new IllegalArgumentException("No block " + id);
        return block;
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private void complete(String rest) {
        CommandSourceStack source = server.createCommandSourceStack();
        int colon = rest.indexOf(": /");
        if (colon > 0) {
            Optional<ServerPlayer> p = player(rest.substring(0, colon));
            if (p.isEmpty()) return;
            source = p.get().createCommandSourceStack();
            rest = rest.substring(colon + 2);
        }
        String input = rest.startsWith("/") ? rest.substring(1) : rest;
        ParseResults<CommandSourceStack> parse = server.getCommands().getDispatcher().parse(input, source);
        StringBuilder sb = new StringBuilder("[complete]");
        for (Suggestion s : server.getCommands().getDispatcher().getCompletionSuggestions(parse).join().getList()) sb.append(' ').append(s.getText());
        print(sb.toString());
    }

    /** The item is taken into the main hand, as a player picks it from the inventory, then used. */
    private void use(ServerPlayer p, Item item) {
        Inventory inv = p.getInventory();
        int slot = -1;
        for (int i = 0; i < Inventory.INVENTORY_SIZE && slot < 0; i++) if (inv.items.get(i).is(item)) slot = i;
        if (slot < 0) {
            print("[console] " + p.getGameProfile().getName() + " has no " + item);
            return;
        }
        if (slot < 9) {
            inv.selected = slot;
        } else {
            ItemStack held = inv.getSelected();
            inv.items.set(inv.selected, inv.items.get(slot));
            inv.items.set(slot, held);
        }
        var result = p.gameMode.useItem(p, p.level(), p.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
        print("[use] " + item + " " + result);
    }

    private void info(ServerPlayer p) {
        String name = "[info] " + p.getGameProfile().getName() + " ";
        print(name + "mode " + p.gameMode.getGameModeForPlayer().getName() + String.format(Locale.ROOT, ", health %.1f/%.1f, attack %.2f, speed %.3f",
            p.getHealth(), p.getMaxHealth(), p.getAttributeValue(Attributes.ATTACK_DAMAGE), p.getAttributeValue(Attributes.MOVEMENT_SPEED)));
        print(name + String.format(Locale.ROOT, "at %.1f %.1f %.1f in %s", p.getX(), p.getY(), p.getZ(), p.level().dimension().location()));
        for (MobEffectInstance e : p.getActiveEffects()) print(name + "effect " + e.getEffect().value() + " " + e.getDuration() + " ticks");
        Inventory inv = p.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (!inv.getItem(i).isEmpty()) print(name + "slot " + i + ": " + inv.getItem(i).getItem() + " x" + inv.getItem(i).getCount());
        }
    }

    private void screen() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen == null) {
            print("[screen] none");
            return;
        }
        mc.renderScreen().drawn().forEach(d -> print("[screen] " + d));
        for (AbstractWidget w : mc.screen.children()) {
            print("[screen] button (" + w.getX() + "," + w.getY() + ") " + w.getWidth() + "x" + w.getHeight() + " " + w.getMessage().getString());
        }
    }

    /** Presses the button whose label, without its colour codes, is the one given. */
    private void click(String label) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen == null) {
            print("[screen] none");
            return;
        }
        for (AbstractWidget w : mc.screen.children()) {
            if (w.getMessage().getString().replaceAll("\u00a7.", "").equalsIgnoreCase(label)) {
                // The press lands on the middle of the button with button 0, the left mouse
                // button, and goes through the screen's own mouseClicked as a real click would.
                mc.screen.mouseClicked(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
                return;
            }
        }
        print("[screen] no button " + label);
    }
}
