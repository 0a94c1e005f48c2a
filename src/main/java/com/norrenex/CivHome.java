/*
 * Holds an optional player filter that another mod sends through inter-mod messages, and applies
 * it to single players and to the server's player list. Until a predicate arrives, or whenever it
 * throws, every player counts as included.
 */
package com.norrenex;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.InterModComms;
import net.neoforged.fml.event.lifecycle.InterModProcessEvent;

/** Restriction optionnelle des participants, fournie par un autre mod via IMC.
 *  Fail-open sur toutes erreurs. */
public final class CivHome {

    /**
     * Stays null until a "home_players" message carries a Predicate. A later message of that kind
     * replaces the earlier one.
     */
    private static Predicate<ServerPlayer> homePlayers = null;

    private CivHome() {}

    // Appelé depuis NorreNex via InterModProcessEvent
    static void onInterModProcess(InterModProcessEvent event) {
        InterModComms.getMessages(NorreNex.MOD_ID).forEach(msg -> {
            Object val = msg.messageSupplier().get();
            // Any other method name, or a "home_players" value that is not a Predicate, goes to
            // the warning below and changes nothing.
            if ("home_players".equals(msg.method()) && val instanceof Predicate<?> raw) {
                // The cast is unchecked, so a predicate over another type only fails inside test,
                // where contains catches the ClassCastException and returns true.
                @SuppressWarnings("unchecked")
                Predicate<ServerPlayer> pred = (Predicate<ServerPlayer>) raw;
                homePlayers = pred;
                NorreNex.LOGGER.info("[NorreNex] Participants limités à un monde par {}", msg.senderModId());
            } else {
                NorreNex.LOGGER.warn("[NorreNex] Message inconnu {} de {}", msg.method(), msg.senderModId());
            }
        });
    }

    /** Fail-open : retourne true si joueur dans le monde, ou pas de restriction. */
    public static boolean contains(ServerPlayer player) {
        if (homePlayers == null) return true;
        try { return homePlayers.test(player); }
        catch (RuntimeException e) { return true; }
    }

    public static List<ServerPlayer> players(MinecraftServer server) {
        List<ServerPlayer> result = new ArrayList<>();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (contains(p)) result.add(p);
        }
        return result;
    }

    public static boolean isRestricted() { return homePlayers != null; }
}
