/*
 * Drives the game from each server tick: it first advances CivGameManager, then reads the server
 * tick count. Every 100 ticks outside the lobby phase it broadcasts game state to clients. Every
 * 600 ticks, during role selection, active play or pause, it snapshots online players. The manager
 * ticks before these checks, so a broadcast carries this tick's changes.
 */
package com.norrenex.event;

import com.norrenex.game.CivGameManager;
import com.norrenex.game.GamePhase;
import com.norrenex.network.PacketSender;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class ServerTickHandler {

    private static final int SYNC_INTERVAL = 100; // broadcast game state every 100 ticks
    private static final int SNAPSHOT_INTERVAL = 600; // snapshot online players every 600 ticks

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        CivGameManager manager = CivGameManager.get(server);

        manager.tick(server);

        int tick = server.getTickCount();

        if (tick % SYNC_INTERVAL == 0 && manager.getPhase() != GamePhase.LOBBY) {
            PacketSender.broadcastGameState(server, manager);
        }

        if (tick % SNAPSHOT_INTERVAL == 0 && manager.getPhase().isRunningOrPaused()) {
            manager.snapshotOnlinePlayers(server);
        }
    }
}
