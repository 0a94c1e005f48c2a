package com.norrenex.event;

import com.norrenex.CivHome;
import com.norrenex.common.ModAttachments;
import com.norrenex.game.CivGameManager;
import com.norrenex.game.CivTeam;
import com.norrenex.game.GamePhase;
import com.norrenex.game.PlayerGameData;
import com.norrenex.game.PlayerRole;
import com.norrenex.network.PacketSender;
import com.norrenex.network.payload.SyncGameStatePayload;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Gère la connexion/déconnexion des joueurs, et le confinement au monde de l'event.
 *
 * Quand `CivHome.isRestricted()`, seuls les joueurs qui sont dans le monde CivHome
 * bénéficient de l'équipe, du rôle, de la boss-bar et de la sync du HUD. Les autres
 * joueurs voient leur entrée/sortie de la dimension déclencher les hooks (in/out).
 * Si le monde n'est pas restreint, tous les joueurs sont dans "la partie".
 */
public class PlayerConnectionHandler {

    /** Tracks which players are currently considered "in the game world". */
    private static final Set<UUID> INSIDE = new HashSet<>();

    // ── Login ──────────────────────────────────────────────────────

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // A player logging in outside the game world still goes through leave(), which strips role
        // attributes and hides the HUD, with no team message.
        if (CivHome.contains(player)) {
            enter(player, /*login=*/true);
        } else {
            leave(player, /*notify=*/false);
        }
    }

    // ── Entrée/sortie de la dimension (uniquement quand le world est restreint) ──

    @SubscribeEvent
    public void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // When the world is not restricted every player is already in the game, so dimension
        // changes do nothing.
        if (!CivHome.isRestricted()) return;

        boolean now = CivHome.contains(player);
        // INSIDE compares against the previous state, so an enter or leave fires only on a real
        // transition.
        boolean was = INSIDE.contains(player.getUUID());

        if (now && !was) {
            enter(player, /*login=*/false);
        } else if (!now && was) {
            leave(player, /*notify=*/true);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────

    /** Retire le joueur du monde-jeu : retire les attributes, vide la boss-bar, masque le HUD. */
    public static void leave(ServerPlayer player, boolean notify) {
        INSIDE.remove(player.getUUID());
        CivGameManager manager = CivGameManager.get(player.server);
        RoleEffectHandler.removeAllRoleAttributes(player);
        // Retire le joueur de la boss-bar du timer
        if (manager.getTimerBossBar() != null) {
            manager.getTimerBossBar().removePlayer(player);
        }
        // Envoie un état "lobby" pour masquer le HUD côté client.
        PacketDistributor.sendToPlayer(
            player,
            new SyncGameStatePayload(GamePhase.LOBBY, 0L, 0L, List.of()));

        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        // The team hears about a departure only during a running or paused game.
        if (notify && data.hasTeam() && (manager.getPhase().isRunningOrPaused())) {
            notifyTeam(player.server, data.getTeamId(), player,
                "§7[Équipe] §e" + player.getName().getString() + " §7a quitté le monde de l'event.");
        }
    }

    /** Applique l'état du monde-jeu au joueur qui vient d'entrer (login ou entrée en dimension). */
    public static void enter(ServerPlayer player, boolean login) {
        INSIDE.add(player.getUUID());
        MinecraftServer server = player.server;
        CivGameManager manager = CivGameManager.get(server);

        // Restore : si la manager a un snapshot pour ce joueur, on l'applique AVANT tout 
        // (les kills/morts/vies restaurées override les valeurs courantes).
        if (manager.consumePendingRestore(player.getUUID())) {
            manager.applySnapshotTo(player);
            player.sendSystemMessage(Component.literal(
                "§d💾 Vos données de partie ont été restaurées depuis la sauvegarde."));
        }

        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);

        // ★ Affectation d'équipe pré-définie (avant l'initialisation pour la partie)
        CivTeam presetTeam = manager.applyPresetIfAny(player);
        if (presetTeam != null) {
            player.sendSystemMessage(Component.literal(
                "§a★ Vous avez été placé dans l'équipe " + presetTeam.getFormattedName()
                + " §apar les admins."));
            // relire après modification
            data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        }

        // Initialise auto à chaque nouveau game si le joueur n'est pas à jour avec le gameId
        if (manager.getPhase().isRunningOrPaused()
            && data.getLastGameId() != manager.getGameId()) {
            manager.initPlayerForGame(player);
            data = player.getData(ModAttachments.PLAYER_GAME_DATA);
            player.sendSystemMessage(Component.literal(
                "§7[NorreNex] Vos vies et stats ont été initialisées pour la partie en cours."));
        }

        // Joueur éliminé -> spectateur, sinon réapplique les attributs du rôle
        if (manager.getPhase().isRunningOrPaused() && data.isEliminated()) {
            player.setGameMode(GameType.SPECTATOR);
            player.sendSystemMessage(Component.literal(
                "§4Vous êtes éliminé. Mode spectateur activé. §7(résurrection possible)"));
        } else if (data.hasRole()) {
            RoleEffectHandler.applyRoleAttributes(player, data.getRole());
        }

        PacketSender.sendGameStateTo(player, manager);
        PacketSender.sendPlayerData(player, manager);

        if (data.hasTeam() && manager.getPhase() != GamePhase.LOBBY) {
            notifyTeam(server, data.getTeamId(), player,
                "§7[Équipe] §a" + player.getName().getString()
                    + (login ? " §7s'est connecté." : " §7est revenu dans le monde de l'event."));
        }
    }

    // ── Logout ────────────────────────────────────────────────────

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // With no restriction every player counts as inside, even one missing from INSIDE.
        boolean inside = INSIDE.remove(player.getUUID()) || !CivHome.isRestricted();
        // Ignore les joueurs qui n'étaient pas dans le monde restreint.
        if (!inside) return;

        MinecraftServer server = player.server;
        CivGameManager manager = CivGameManager.get(server);

        // Snapshot immédiat des stats / rôle / équipe du joueur.
        if (manager.getPhase() != GamePhase.LOBBY) {
            manager.snapshotPlayer(player);
        }

        if (manager.getTimerBossBar() != null) {
            manager.getTimerBossBar().removePlayer(player);
        }

        if (!manager.getPhase().isRunningOrPaused()) return;

        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        if (!data.hasTeam()) return;

        notifyTeam(server, data.getTeamId(), player,
            "§7[Équipe] §e" + player.getName().getString() + " §7s'est déconnecté.");

        if (data.getRole() == PlayerRole.LEADER) {
            // A null except sends the warning to every team member in the game world.
            notifyTeam(server, data.getTeamId(), null,
                "§e⚠ Le Leader de votre équipe s'est déconnecté. Le TP est temporairement indisponible.");
        }
    }

    private static void notifyTeam(MinecraftServer server, String teamId, ServerPlayer except, String message) {
        for (ServerPlayer p : CivHome.players(server)) {
            if (p == except) continue;
            PlayerGameData pd = p.getData(ModAttachments.PLAYER_GAME_DATA);
            // teamId must not be null. Every caller checks hasTeam() before calling.
            if (teamId.equals(pd.getTeamId())) {
                p.sendSystemMessage(Component.literal(message));
            }
        }
    }
}
