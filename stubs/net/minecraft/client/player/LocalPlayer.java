// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

/** The client's own player; its game mode and permissions are what the server says of it. */
public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.connection = connection;
    }

    private GameType gameType() {
        ServerPlayer p = connection.serverPlayer();
        return p == null ? GameType.SURVIVAL : p.gameMode.getGameModeForPlayer();
    }

    @Override public boolean isSpectator() { return gameType() == GameType.SPECTATOR; }
    @Override public boolean isCreative() { return gameType() == GameType.CREATIVE; }

    @Override
    public void sendSystemMessage(Component message) {
        ServerPlayer p = connection.serverPlayer();
        if (p != null) p.sendSystemMessage(message);
    }

    @Override
    public boolean hasPermissions(int level) {
        ServerPlayer p = connection.serverPlayer();
        return p != null && p.hasPermissions(level);
    }

    /** Tells the server, then closes the screen. */
    @Override
    public void closeContainer() {
        connection.sendContainerClose();
        containerMenu = inventoryMenu;
        Minecraft.getInstance().setScreen(null);
    }
}
