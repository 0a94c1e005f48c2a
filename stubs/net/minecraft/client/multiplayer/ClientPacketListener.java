// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The client's connection: what it sends reaches the server as its player's own action. */
public class ClientPacketListener {
    private final MinecraftServer server;
    private final UUID playerId;

    public ClientPacketListener(MinecraftServer server, UUID playerId) {
        this.server = server;
        this.playerId = playerId;
    }

    @Nullable
    public ServerPlayer serverPlayer() { return server.getPlayerList().getPlayer(playerId); }

    /** The command, without its slash, runs on the server as the client's player. */
    public void sendCommand(String command) {
        ServerPlayer player = serverPlayer();
        if (player != null) server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    public void sendContainerClose() {
        ServerPlayer player = serverPlayer();
        if (player != null) player.doCloseContainer();
    }
}
