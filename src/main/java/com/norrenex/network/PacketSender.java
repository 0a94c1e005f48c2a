package com.norrenex.network;

import com.norrenex.CivHome;
import com.norrenex.common.ModAttachments;
import com.norrenex.game.CivGameManager;
import com.norrenex.game.CivTeam;
import com.norrenex.game.PlayerGameData;
import com.norrenex.game.ScoreCalculator;
import com.norrenex.network.payload.SyncGameStatePayload;
import com.norrenex.network.payload.SyncPlayerDataPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Utilitaire pour envoyer des paquets du serveur vers les clients.
 */
public class PacketSender {

    // ─── État de la partie → tous les joueurs ─────────────────────────────────

    /**
     * Diffuse l'état complet de la partie à tous les joueurs connectés.
     */
    public static void broadcastGameState(MinecraftServer server, CivGameManager manager) {
        // The payload is built once and reused for every player.
        SyncGameStatePayload payload = buildGameStatePayload(server, manager);
        for (ServerPlayer player : CivHome.players(server)) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    /**
     * Envoie l'état de partie à un seul joueur.
     */
    public static void sendGameStateTo(ServerPlayer player, CivGameManager manager) {
        SyncGameStatePayload payload = buildGameStatePayload(player.server, manager);
        PacketDistributor.sendToPlayer(player, payload);
    }

    // ─── Données joueur individuelles ─────────────────────────────────────────

    /**
     * Envoie les données de rôle/équipe/vies d'un joueur spécifique.
     */
    public static void sendPlayerData(ServerPlayer player, CivGameManager manager) {
        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        // The team may be null. Its name and colour are then sent as null, while teamId still
        // comes from the player data.
        CivTeam team = manager.getTeamOfPlayer(player.getUUID());

        // Argument order must match the SyncPlayerDataPayload constructor.
        SyncPlayerDataPayload payload = new SyncPlayerDataPayload(
                data.getTeamId(),
                team != null ? team.getDisplayName() : null,
                team != null ? team.getColorCode() : null,
                data.hasRole() ? data.getRole().name() : null,
                data.getLivesRemaining(),
                manager.getConfig().livesPerPlayer,
                data.getKillCount(),
                data.getDeathCount(),
                data.isEliminated()
        );
        PacketDistributor.sendToPlayer(player, payload);
    }

    /**
     * Diffuse les données de tous les joueurs connectés.
     */
    public static void broadcastAllPlayerData(MinecraftServer server, CivGameManager manager) {
        for (ServerPlayer player : CivHome.players(server)) {
            sendPlayerData(player, manager);
        }
    }

    // ─── Helpers privés ───────────────────────────────────────────────────────

    /** Construit le SyncGameStatePayload à partir de l'état courant. */
    private static SyncGameStatePayload buildGameStatePayload(MinecraftServer server, CivGameManager manager) {
        // Remaining time is always read from the overworld clock, whatever dimension players are
        // in.
        long now = server.overworld().getGameTime();
        long remaining = manager.getRemainingDisplayTicks(now);
        long total = manager.getTotalDisplayTicks();

        // Construire la liste des équipes à envoyer
        List<SyncGameStatePayload.TeamSummary> summaries = new ArrayList<>();
        // Scores are recomputed on every build rather than cached.
        ScoreCalculator calc = new ScoreCalculator(manager.getConfig());

        // The list is then sorted highest score first, e.g. 120, 80, 80. List.sort is stable, so
        // ties keep getAllTeams order.
        for (CivTeam team : manager.getAllTeams()) {
            summaries.add(new SyncGameStatePayload.TeamSummary(
                    team.getId(),
                    team.getDisplayName(),
                    team.getColorCode(),
                    calc.calculateTotal(team),
                    team.getKillCount(),
                    team.getMembers().size()
            ));
        }

        // Trier pour le classement
        summaries.sort((a, b) -> b.score() - a.score());

        // Summaries arrive already ranked, so the client can number them by position.
        return new SyncGameStatePayload(
                manager.getPhase(),
                remaining,
                total,
                summaries
        );
    }
}
