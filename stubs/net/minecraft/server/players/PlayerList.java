// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.server.players;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

/** The players online, the operators, and each player's saved file in playerdata/. */
public class PlayerList {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final MinecraftServer server;
    private final Path playerDataFolder;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server, Path playerDataFolder) {
        this.server = server;
        this.playerDataFolder = playerDataFolder;
    }

    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(players); }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    /**
     * This always grants level 4 and keeps operators only in memory, whereas the real list uses
     * the server's configured operator level and stores operators in ops.json.
     */
    public void op(GameProfile profile) { ops.put(profile.getId(), 4); }
    public int getPermissionLevel(GameProfile profile) { return ops.getOrDefault(profile.getId(), 0); }

    /** Logs the player in: its saved file, its level, the client if it is this program's player, then PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        load(player);
        players.add(player);
        player.serverLevel().addPlayer(player);
        Minecraft.getInstance().joinIfFree(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Logs the player out: PlayerLoggedOutEvent, then its file is saved and it leaves its level. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        player.serverLevel().removePlayer(player);
        players.remove(player);
        Minecraft.getInstance().leaveIfOwn(player);
    }

    public void removeAll() {
        for (ServerPlayer p : List.copyOf(players)) remove(p);
    }

    /** A new entity for the player at the world spawn, with the Clone and respawn events. */
    public ServerPlayer respawn(ServerPlayer player, boolean keepAllPlayerData) {
        player.serverLevel().removePlayer(player);
        // The new entity is always placed in the overworld at 0.5, 64, 0.5, ignoring the bed,
        // respawn anchor or world spawn that the real method uses.
        ServerLevel level = server.overworld();
        ServerPlayer fresh = new ServerPlayer(server, level, player.getGameProfile());
        fresh.setPos(0.5, 64, 0.5);
        fresh.restoreFrom(player, keepAllPlayerData);
        players.set(players.indexOf(player), fresh);
        level.addPlayer(fresh);
        player.discard();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, false));
        return fresh;
    }

    public void broadcastSystemMessage(Component message, boolean bypassHiddenChat) {
        // The bypassHiddenChat argument is ignored here, so every player gets the message; the
        // real list skips players who hid chat unless the argument is set.
        server.sendSystemMessage(message);
        for (ServerPlayer p : players) p.sendSystemMessage(message);
    }

    public void saveAll() {
        for (ServerPlayer p : players) save(p);
    }

    private void save(ServerPlayer player) {
        try {
            Files.createDirectories(playerDataFolder);
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), playerDataFolder.resolve(player.getUUID() + ".dat"));
        } catch (IOException e) {
            LOGGER.error("Failed to save player data for {}", player.getGameProfile().getName(), e);
        }
    }

    private void load(ServerPlayer player) {
        Path file = playerDataFolder.resolve(player.getUUID() + ".dat");
        if (!Files.isRegularFile(file)) return;
        try {
            player.load(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()));
        } catch (IOException e) {
            LOGGER.error("Failed to load player data for {}", player.getGameProfile().getName(), e);
        }
    }
}
