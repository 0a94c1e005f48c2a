// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import com.mojang.logging.LogUtils;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

/**
 * The server of one world folder: an overworld and a nether, their players, the game clock, the
 * tasks queued for the next tick, and its commands. What it shows a player or its console is
 * printed as a line through {@link #console}.
 */
public class MinecraftServer implements CommandSource, Executor {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Where every message that a player or the console reads goes, one line each. */
    public Consumer<String> console = System.out::println;

    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    private int tickCount;
    private long gameTime;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        Path levelDat = worldFolder.resolve("level.dat");
        if (Files.isRegularFile(levelDat)) {
            try {
                gameTime = NbtIo.readCompressed(levelDat, NbtAccounter.unlimitedHeap()).getCompound("Data").getLong("Time");
            } catch (IOException e) {
                LOGGER.error("Could not read level.dat", e);
            }
        }
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldFolder));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, worldFolder.resolve("DIM-1")));
        playerList = new PlayerList(this, worldFolder.resolve("playerdata"));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public int getTickCount() { return tickCount; }
    public long getGameTime() { return gameTime; }
    public HolderLookup.Provider registryAccess() { return HolderLookup.Provider.BUILT_IN; }

    /** Permission 4, as the server console has. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.atCenterOf(net.minecraft.core.BlockPos.ZERO), overworld(), 4, "Server", Component.literal("Server"), this, null);
    }

    @Override
    public void sendSystemMessage(Component message) {
        console.accept("[console] " + message.getString());
    }

    /** Queues the task for the end of the current (or next) tick. */
    @Override
    public void execute(Runnable task) {
        pendingTasks.add(task);
    }

    /** One server tick: the clock, every player's tick, the queued tasks, and the tick events. */
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, this));
        gameTime++;
        for (var player : java.util.List.copyOf(playerList.getPlayers())) player.doTick();
        Runnable task;
        while ((task = pendingTasks.poll()) != null) task.run();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, this));
    }

    public void saveEverything() {
        playerList.saveAll();
        for (ServerLevel level : levels.values()) level.save();
        CompoundTag data = new CompoundTag();
        data.putLong("Time", gameTime);
        CompoundTag root = new CompoundTag();
        root.put("Data", data);
        try {
            Files.createDirectories(worldFolder);
            NbtIo.writeCompressed(root, worldFolder.resolve("level.dat"));
        } catch (IOException e) {
            LOGGER.error("Could not save level.dat", e);
        }
    }

    /** Saves the players, logs them out, then saves the levels and their data. */
    public void stopServer() {
        playerList.saveAll();
        playerList.removeAll();
        saveEverything();
    }
}
