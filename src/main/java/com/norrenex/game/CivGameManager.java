/*
 * Holds the whole game state of a server as world saved data: phase, teams, timing, config, staff
 * presets, team lock, blocked roles and per-player snapshots. Commands and the server tick move
 * the phase through LOBBY, ROLE_SELECTION, ACTIVE and ENDED, with PAUSED entered from either
 * running phase and left back to it. Most changes send chat, push state packets and mark the data
 * dirty. Elapsed time is accumulatedTicks plus the current segment since phaseStartTick, so a
 * pause folds the segment in and a resume starts a new one. saveToTag and loadFromTag serve both
 * the world save and single-file exports, and an import always lands paused and restores online
 * players' snapshots.
 */
package com.norrenex.game;

import com.norrenex.CivHome;
import com.norrenex.NorreNex;
import com.norrenex.common.ModAttachments;
import com.norrenex.event.RoleEffectHandler;
import com.norrenex.network.PacketSender;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Gère l'état global de la partie : phase, équipes, timers, scores, et la
 * sauvegarde/export des parties en un seul fichier.
 */
public class CivGameManager extends SavedData {

    /**
     * Key under which get() registers this saved data in the overworld's data storage.
     */
    private static final String DATA_NAME = "norrenex_game";
    /**
     * Written into each export root as formatVersion; importFrom does not read it back.
     */
    private static final int EXPORT_FORMAT_VERSION = 1;

    // ── État de la partie ────────────────────────────────────────────────
    private GamePhase phase = GamePhase.LOBBY;
    /**
     * Phase that resume returns to, and the phase whose duration the display methods use while
     * paused; ACTIVE is also the fallback when a save lacks the key.
     */
    private GamePhase pausedFromPhase = GamePhase.ACTIVE;
    /**
     * Replaced wholesale by resetGame and by loadFromTag.
     */
    private GameConfig config = new GameConfig();

    // ── Équipes ──────────────────────────────────────────────────────────
    private final Map<String, CivTeam> teams = new LinkedHashMap<>();

    // ── Timers ───────────────────────────────────────────────────────────
    private long gameId = -1L;
    /**
     * Overworld game time when the current running segment began. Example: role selection starts
     * at 1000 and is paused at 4000, so accumulatedTicks becomes 3000. It resumes at 10000, so
     * phaseStartTick becomes 10000, and at 10600 the elapsed time is 3600.
     */
    private long phaseStartTick = 0L;
    /**
     * Ticks from earlier segments of the current phase, added up by pauseGame; reset to 0 when a
     * phase starts.
     */
    private long accumulatedTicks = 0L;

    // ── Snapshots de joueurs (état de jeu par joueur) ────────────────────
    private final Map<UUID, CompoundTag> playerSnapshots = new HashMap<>();
    /**
     * UUIDs whose snapshot still has to be applied. importFrom fills it, consumePendingRestore
     * drains it, and it is saved with the rest of the state.
     */
    private final Set<UUID> pendingRestore = new HashSet<>();

    // ── Pré-assignations d'équipes (staff) ───────────────────────────────
    private final Map<String, String> presetAssignments = new LinkedHashMap<>();

    // ── Verrouillage des équipes (staff) ─────────────────────────────────
    private boolean teamsLocked = false;

    // ── Rôles interdits/autorisés (staff) ────────────────────────────────
    private final Set<PlayerRole> blockedRoles = new HashSet<>();

    // ── BossBar timer global ─────────────────────────────────────────────
    private ServerBossEvent timerBossBar = null;

    // ────────────────────────────────────────────────────────────────────
    // Factory / Singleton
    // ────────────────────────────────────────────────────────────────────

    public static CivGameManager get(MinecraftServer server) {
        // Returns the instance already held by the overworld data storage, or builds one through
        // load when saved data exists, or through the no-argument constructor when it does not.
        return server.overworld().getDataStorage()
                .computeIfAbsent(new Factory<CivGameManager>(CivGameManager::new, CivGameManager::load), DATA_NAME);
    }

    // ────────────────────────────────────────────────────────────────────
    // Cycle de vie de la partie
    // ────────────────────────────────────────────────────────────────────

    public void startGame(MinecraftServer server, int durationHours) {
        // Only a lobby game can start; later calls return without doing anything.
        if (phase != GamePhase.LOBBY) return;
        // 72000 ticks is one hour at 20 ticks per second, so 3 hours gives 216000. Zero or a
        // negative value keeps the configured duration.
        if (durationHours > 0) {
            config.gameDurationTicks = 72000L * durationHours;
        }
        // Wall-clock millis serve as the game id and are handed to every player's data reset
        // below.
        gameId = System.currentTimeMillis();
        phase = GamePhase.ROLE_SELECTION;
        // The role-selection countdown starts from the current overworld time with nothing carried
        // over.
        phaseStartTick = server.overworld().getGameTime();
        accumulatedTicks = 0L;

        for (ServerPlayer player : CivHome.players(server)) {
            initPlayerForGame(player);
        }

        // The integer divisions turn ticks into whole minutes, rounded down: 6000 ticks gives 5
        // minutes.
        broadcastAll(server, Component.literal("§e⚑ §lLa partie CivilizationEvent a commencé!")
                .append(Component.literal(" §7Phase de sélection des rôles : "
                        + (config.roleSelectionDurationTicks / 20 / 60) + " minutes.")));

        // Taken after initPlayerForGame so each snapshot already holds the reset stats.
        snapshotOnlinePlayers(server);

        PacketSender.broadcastGameState(server, this);
        PacketSender.broadcastAllPlayerData(server, this);
        setDirty();
    }

    /**
     * Resets the player's stats with the current life count and game id, then copies team and role
     * from the team registry. A player in no team gets null for both, and the role attributes are
     * applied from whatever role results.
     */
    public void initPlayerForGame(ServerPlayer player) {
        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        data.resetStatsKeepTeam(config.livesPerPlayer, gameId);
        CivTeam team = getTeamOfPlayer(player.getUUID());
        if (team != null) {
            data.setTeamId(team.getId());
            data.setRole(team.getRole(player.getUUID()));
        } else {
            data.setTeamId(null);
            data.setRole(null);
        }
        RoleEffectHandler.applyRoleAttributes(player, data.getRole());
    }

    /**
     * Only leaves role selection, which happens on a staff call or when tick sees the role timer
     * run out. The timer restarts so the game duration is counted from activation, not from the
     * start.
     */
    public void activateGame(MinecraftServer server) {
        if (phase != GamePhase.ROLE_SELECTION) return;
        phase = GamePhase.ACTIVE;
        phaseStartTick = server.overworld().getGameTime();
        accumulatedTicks = 0L;

        broadcastAll(server, Component.literal("§a⚔ §lLa partie est maintenant ACTIVE! Bonne chance à tous!"));
        PacketSender.broadcastGameState(server, this);
        setDirty();
    }

    /** Met en pause la partie : les timers sont gelés jusqu'au /civ resume. */
    public String pauseGame(MinecraftServer server) {
        // Returns an error text for any other phase and null on success, like the other staff
        // actions here.
        if (phase != GamePhase.ROLE_SELECTION && phase != GamePhase.ACTIVE) {
            return "Impossible de mettre en pause depuis la phase " + phase.getDisplayName() + ".";
        }
        long now = server.overworld().getGameTime();
        // Folds the running segment into the total; the max stops a start tick that lies ahead of
        // now from subtracting time.
        accumulatedTicks += Math.max(0L, now - phaseStartTick);
        pausedFromPhase = phase;
        phase = GamePhase.PAUSED; // On conserve `phaseStartTick` : getElapsedTicks ignore l'écart tant que phase == PAUSED
        broadcastAll(server, Component.literal("§b⏸ §lPartie mise en PAUSE par un admin. §r§7(timer et PvP gelés)"));
        PacketSender.broadcastGameState(server, this);
        setDirty();
        return null;
    }

    /** Reprend une partie en pause. */
    public String resumeGame(MinecraftServer server) {
        if (phase != GamePhase.PAUSED) {
            return "La partie n'est pas en pause.";
        }
        // The new segment starts now while accumulatedTicks keeps the time before the pause, so
        // paused time is never counted. Example: 3000 accumulated and a resume at 10000 gives 3600
        // elapsed at tick 10600.
        phase = pausedFromPhase;
        phaseStartTick = server.overworld().getGameTime();
        broadcastAll(server, Component.literal("§a▶ §lLa partie REPREND!"));
        PacketSender.broadcastGameState(server, this);
        setDirty();
        return null;
    }

    public void endGame(MinecraftServer server) {
        // Ends from any other phase, LOBBY and PAUSED included; a second call does nothing.
        if (phase == GamePhase.ENDED) return;
        phase = GamePhase.ENDED;

        // The bar is hidden from all clients and dropped; tick creates a fresh one if a running
        // phase comes back.
        if (timerBossBar != null) {
            timerBossBar.removeAllPlayers();
            timerBossBar = null;
        }

        // Calcul et affichage des scores
        ScoreCalculator calc = new ScoreCalculator(config);
        // One score per team, as computed by ScoreCalculator from the current config.
        List<Map.Entry<CivTeam, Integer>> sorted =
                new ArrayList<>(calc.calculateAll(teams.values()).entrySet());
        // Highest score first.
        sorted.sort((a, b) -> b.getValue() - a.getValue());

        broadcastAll(server, Component.literal("§e§l══════════════════════════"));
        broadcastAll(server, Component.literal("§6§l🏆 FIN DE PARTIE — Résultats 🏆"));
        broadcastAll(server, Component.literal("§e§l══════════════════════════"));

        int rank = 1;
        String[] medals = {"§6🥇", "§7🥈", "§c🥉"};
        for (Map.Entry<CivTeam, Integer> entry : sorted) {
            // Ranks 1 to 3 get the medal strings by index, and later ranks show as "#4", "#5" and
            // so on.
            String medal = rank <= 3 ? medals[rank - 1] : "§8#" + rank;
            broadcastAll(server, Component.literal(
                    medal + " " + entry.getKey().getFormattedName()
                            + " §r— §e" + entry.getValue() + " pts"));
            rank++;
        }

        broadcastAll(server, Component.literal("§e§l══════════════════════════"));

        PacketSender.broadcastGameState(server, this);
        setDirty();
    }

    /**
     * Returns to the lobby from any phase and clears every piece of state, including presets, the
     * team lock, blocked roles and the config.
     */
    public void resetGame(MinecraftServer server) {
        phase = GamePhase.LOBBY;
        config = new GameConfig();
        teams.clear();
        playerSnapshots.clear();
        pendingRestore.clear();
        presetAssignments.clear();
        teamsLocked = false;
        blockedRoles.clear();
        gameId = -1L;
        phaseStartTick = 0L;
        accumulatedTicks = 0L;

        if (timerBossBar != null) {
            timerBossBar.removeAllPlayers();
            timerBossBar = null;
        }

        for (ServerPlayer player : CivHome.players(server)) {
            PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
            // Uses the life count of the fresh default config created above, not the previous
            // game's setting.
            data.resetForGame(config.livesPerPlayer);
            RoleEffectHandler.removeAllRoleAttributes(player);
            // Players left as spectators, for instance after an elimination, are put back in
            // survival.
            if (player.isSpectator()) {
                player.setGameMode(GameType.SURVIVAL);
            }
        }

        PacketSender.broadcastGameState(server, this);
        PacketSender.broadcastAllPlayerData(server, this);
        setDirty();
    }

    /** Temps écoulé de la partie en ticks (gèle pendant la pause). */
    public long getElapsedTicks(long currentTick) {
        // While paused the clock is frozen at the folded total and the current tick is ignored.
        if (phase == GamePhase.PAUSED) return accumulatedTicks;
        return accumulatedTicks + Math.max(0L, currentTick - phaseStartTick);
    }

    /** Temps restant à afficher dans la barre de boss (s'il reste du temps, positif). */
    public long getRemainingDisplayTicks(long currentTick) {
        // While paused, the countdown shown is the one for the phase the game was paused from.
        GamePhase effective = phase == GamePhase.PAUSED ? pausedFromPhase : phase;
        long elapsed = getElapsedTicks(currentTick);
        if (effective == GamePhase.ROLE_SELECTION) {
            return Math.max(0L, config.roleSelectionDurationTicks - elapsed);
        } else if (effective == GamePhase.ACTIVE) {
            return Math.max(0L, config.gameDurationTicks - elapsed);
        }
        // Phases without a countdown have nothing left to show.
        return 0L;
    }

    /** Durée totale de la phase affichée (pour le ratio de la barre de boss). */
    public long getTotalDisplayTicks() {
        // Any phase other than role selection, lobby and ended included, reports the game
        // duration.
        GamePhase effective = phase == GamePhase.PAUSED ? pausedFromPhase : phase;
        return effective == GamePhase.ROLE_SELECTION
                ? config.roleSelectionDurationTicks
                : config.gameDurationTicks;
    }

    // ────────────────────────────────────────────────────────────────────
    // Tick serveur (transitions automatiques de phase + barre de timer)
    // ────────────────────────────────────────────────────────────────────

    public void tick(MinecraftServer server) {
        // Nothing happens unless the phase reports itself as running or paused.
        if (!phase.isRunningOrPaused()) return;

        long now = server.overworld().getGameTime();

        // The bar is not part of the saved state, so it is built again on the first tick after a
        // start, an import or a server restart.
        if (timerBossBar == null) {
            createTimerBossBar();
        }
        // Retirer les joueurs hors de CivHome, puis ajouter tous ceux présents
        // (les joueurs qui se connectent en cours de partie rejoignent la barre).
        for (ServerPlayer player : new ArrayList<>(timerBossBar.getPlayers())) {
            // The loop walks a copy because removePlayer changes the bar's own player set.
            if (!CivHome.contains(player)) {
                timerBossBar.removePlayer(player);
            }
        }
        for (ServerPlayer player : CivHome.players(server)) {
            // Adding a player who is already on the bar leaves it unchanged, so only newly arrived
            // players are added.
            timerBossBar.addPlayer(player);
        }

        // While paused the bar shows the frozen remaining time and no phase transition can fire.
        if (phase == GamePhase.PAUSED) {
            long remaining = getRemainingDisplayTicks(now);
            timerBossBar.setName(Component.literal("§b⏸ EN PAUSE §7— restant: §e" + formatTicks(remaining)));
            // The max of 1 keeps a zero total from dividing by zero.
            timerBossBar.setProgress(clamp01((float) remaining / Math.max(1L, getTotalDisplayTicks())));
            return;
        }

        long elapsed = getElapsedTicks(now);

        if (phase == GamePhase.ROLE_SELECTION) {
            // When role selection runs out, activateGame switches to ACTIVE and resets the clock;
            // the bar updates on the next tick.
            if (elapsed >= config.roleSelectionDurationTicks) {
                activateGame(server);
                return;
            }
            long remaining = config.roleSelectionDurationTicks - elapsed;
            updateTimerBar(remaining, config.roleSelectionDurationTicks, "Sélection des rôles");

        } else {
            // Example: with 216000 total and 215990 elapsed, 10 ticks are left and the bar reads
            // "0h 00m 00s" until the next ticks end the game.
            long remaining = config.gameDurationTicks - elapsed;
            // Reaching zero or less ends the game, which also removes the bar.
            if (remaining <= 0) {
                endGame(server);
                return;
            }
            updateTimerBar(remaining, config.gameDurationTicks, "Temps restant");
        }
    }

    /**
     * Returns early when the bar has already been removed.
     */
    private void updateTimerBar(long remainingTicks, long totalTicks, String label) {
        if (timerBossBar == null) return;
        timerBossBar.setName(Component.literal("⏱ " + label + ": §e" + formatTicks(remainingTicks)));
        timerBossBar.setProgress(clamp01((float) remainingTicks / Math.max(1L, totalTicks)));
    }

    /**
     * Whole seconds, rounded down, split into hours, minutes and seconds: 75000 ticks is 3750 s,
     * which prints as "1h 02m 30s".
     */
    private static String formatTicks(long ticks) {
        long totalSec = ticks / 20;
        long h = totalSec / 3600;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        return String.format("%dh %02dm %02ds", h, m, s);
    }

    /**
     * Clamps the bar progress into the 0 to 1 range.
     */
    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private void createTimerBossBar() {
        // A yellow progress bar with a placeholder name, which the next update replaces.
        timerBossBar = new ServerBossEvent(
                Component.literal("⏱ ..."),
                BossEvent.BossBarColor.YELLOW,
                BossEvent.BossBarOverlay.PROGRESS);
    }

    // ────────────────────────────────────────────────────────────────────
    // Gestion des équipes
    // ────────────────────────────────────────────────────────────────────

    public CivTeam createTeam(String id, String displayName, ChatFormatting color) {
        // The id is normalised first, so "Red Team!" is stored as "red_team_". The result is null
        // for an empty id or one that is already taken.
        String safeId = toTeamId(id);
        if (safeId.isEmpty() || teams.containsKey(safeId)) return null;
        CivTeam team = new CivTeam(safeId, displayName, color);
        teams.put(safeId, team);
        setDirty();
        return team;
    }

    public boolean deleteTeam(String id) {
        // Uses the same normalisation as creation, so any spelling that maps to the stored id
        // removes it.
        boolean removed = teams.remove(toTeamId(id)) != null;
        if (removed) setDirty();
        return removed;
    }

    public CivTeam getTeam(String id) {
        // A null id gives null instead of failing in toTeamId.
        return id == null ? null : teams.get(toTeamId(id));
    }

    /** The stored form of a team id, for creation and lookups alike. */
    private static String toTeamId(String id) {
        // Lowercases, then turns every character outside a-z, 0-9 and underscore into an
        // underscore.
        return id.toLowerCase().replaceAll("[^a-z0-9_]", "_");
    }

    /**
     * Linear scan that returns the first team holding the UUID, or null when none does.
     */
    public CivTeam getTeamOfPlayer(UUID uuid) {
        for (CivTeam team : teams.values()) {
            if (team.hasMember(uuid)) return team;
        }
        return null;
    }

    public Collection<CivTeam> getAllTeams() {
        // Read-only live view in creation order, backed by the LinkedHashMap.
        return Collections.unmodifiableCollection(teams.values());
    }

    /**
     * Rejoint une équipe. Un admin peut forcer même si les équipes sont verrouillées.
     * Retourne un message d'erreur ou null si succès.
     */
    public String joinTeam(ServerPlayer player, String teamId, boolean adminForce) {
        // A forced join skips both the lock check and the phase check.
        if (!adminForce) {
            if (teamsLocked) return "Les équipes sont verrouillées par les admins.";
            // Without force, switching teams is only allowed in the lobby or during role
            // selection.
            if (phase != GamePhase.LOBBY && phase != GamePhase.ROLE_SELECTION) {
                return "La partie est déjà active.";
            }
        }
        CivTeam target = getTeam(teamId);
        if (target == null) return "Équipe introuvable : " + teamId;

        CivTeam old = getTeamOfPlayer(player.getUUID());
        // Leaving the old team first keeps the player in one team through this path; rejoining the
        // same team removes and re-adds them, which also clears their role.
        if (old != null) old.removeMember(player.getUUID());

        target.addMember(player.getUUID());
        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        data.setTeamId(target.getId());
        data.setRole(null); // Rôle doit être sélectionné à nouveau

        // Attributes are cleared because the role was just set to null.
        RoleEffectHandler.removeAllRoleAttributes(player);
        // Only this player is sent the new data.
        PacketSender.sendPlayerData(player, this);
        setDirty();
        return null;
    }

    public String leaveTeam(ServerPlayer player) {
        // Staff have no bypass here: while locked, nobody can leave in any phase.
        if (teamsLocked) return "Les équipes sont verrouillées par les admins.";
        // Leaving is allowed in the lobby, during role selection and after the end.
        if (phase == GamePhase.ACTIVE || phase == GamePhase.PAUSED) {
            return "Impossible de quitter une équipe durant la partie.";
        }

        CivTeam team = getTeamOfPlayer(player.getUUID());
        if (team == null) return "Vous n'êtes dans aucune équipe.";

        team.removeMember(player.getUUID());
        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        data.setTeamId(null);
        data.setRole(null);

        RoleEffectHandler.removeAllRoleAttributes(player);
        PacketSender.sendPlayerData(player, this);
        setDirty();
        return null;
    }

    /** Pré-assigne un joueur à une équipe (staff). */
    public String setPreset(String playerName, String teamId) {
        CivTeam team = getTeam(teamId);
        if (team == null) return "Équipe introuvable : " + teamId;
        // Keyed by the player name lowercased with the root locale and storing the normalised team
        // id; a second preset for the same name replaces the first.
        presetAssignments.put(playerName.toLowerCase(Locale.ROOT), team.getId());
        setDirty();
        return null;
    }

    public boolean removePreset(String playerName) {
        boolean removed = presetAssignments.remove(playerName.toLowerCase(Locale.ROOT)) != null;
        if (removed) setDirty();
        return removed;
    }

    public Map<String, String> getPresets() {
        return Collections.unmodifiableMap(presetAssignments);
    }

    public boolean isTeamsLocked() { return teamsLocked; }

    /**
     * Only the flag and the dirty mark change; no packet is sent.
     */
    public void setTeamsLocked(boolean locked) {
        teamsLocked = locked;
        setDirty();
    }

    public boolean isRoleBlocked(PlayerRole role) { return blockedRoles.contains(role); }

    public void setRoleBlocked(PlayerRole role, boolean blocked) {
        // Adding an already blocked role or removing one that is not blocked changes nothing, but
        // the data is still marked dirty.
        if (blocked) blockedRoles.add(role);
        else blockedRoles.remove(role);
        setDirty();
    }

    public Set<PlayerRole> getBlockedRoles() {
        return Collections.unmodifiableSet(blockedRoles);
    }

    /** Applique le preset d'un joueur à sa connexion s'il n'a pas encore d'équipe. */
    public CivTeam applyPresetIfAny(ServerPlayer player) {
        // A player who already has a team keeps it and the preset is ignored.
        if (getTeamOfPlayer(player.getUUID()) != null) return null;
        // Looked up by the player's current name, lowercased with the same locale as in setPreset.
        String teamId = presetAssignments.get(player.getName().getString().toLowerCase(Locale.ROOT));
        if (teamId == null) return null;
        // A forced join ignores the lock and phase; if the preset team has been deleted the join
        // fails and null is returned.
        String err = joinTeam(player, teamId, true);
        return err == null ? getTeam(teamId) : null;
    }

    // ────────────────────────────────────────────────────────────────────
    // Snapshots d'état de jeu (transférables d'un fichier de partie à l'autre)
    // ────────────────────────────────────────────────────────────────────

    /** Capture l'état de jeu actuel d'un joueur. */
    public void snapshotPlayer(ServerPlayer player) {
        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        // Replaces any earlier snapshot of the same player.
        playerSnapshots.put(player.getUUID(), data.serializeNBT());
        setDirty();
    }

    /** Capture l'état de tous les joueurs en ligne. */
    public void snapshotOnlinePlayers(MinecraftServer server) {
        for (ServerPlayer player : CivHome.players(server)) {
            snapshotPlayer(player);
        }
    }

    public boolean consumePendingRestore(UUID uuid) {
        // Returns true at most once per UUID, because the entry is removed as it is read.
        boolean was = pendingRestore.remove(uuid);
        if (was) setDirty();
        return was;
    }

    public CompoundTag getSnapshot(UUID uuid) {
        // Null when the player has no snapshot.
        return playerSnapshots.get(uuid);
    }

    /** Applique le snapshot d'état de jeu d'un joueur (utilisé après un /civ load). */
    public void applySnapshotTo(ServerPlayer player) {
        CompoundTag snap = playerSnapshots.get(player.getUUID());
        // Players without a snapshot are left untouched.
        if (snap == null) return;

        // The attachment is replaced by a new object built from the snapshot, and role attributes
        // follow the restored role.
        PlayerGameData restored = PlayerGameData.deserializeNBT(snap);
        player.setData(ModAttachments.PLAYER_GAME_DATA, restored);
        RoleEffectHandler.applyRoleAttributes(player, restored.getRole());

        // Eliminated players become spectators; anyone else who is a spectator goes back to
        // survival.
        if (restored.isEliminated()) {
            player.setGameMode(GameType.SPECTATOR);
        } else if (player.isSpectator()) {
            player.setGameMode(GameType.SURVIVAL);
        }

        PacketSender.sendPlayerData(player, this);
    }

    // ────────────────────────────────────────────────────────────────────
    // Sauvegarde / chargement — un seul fichier par partie (config/norrenex/exports/*.dat)
    // ────────────────────────────────────────────────────────────────────

    private static Path exportsDir() {
        // Exports live under the loader's config directory, in norrenex/exports.
        return FMLPaths.CONFIGDIR.get().resolve("norrenex").resolve("exports");
    }

    private static String sanitizeName(String name) {
        // Every character outside letters, digits, underscore and hyphen becomes an underscore, so
        // "game 1/final" becomes "game_1_final" and the name cannot carry path separators or dots.
        return name.replaceAll("[^a-zA-Z0-9_-]", "_");
    }

    /** Liste les noms des sauvegardes disponibles. */
    public static List<String> listExports() {
        // Returns an empty list when the folder does not exist or cannot be listed.
        try {
            Path dir = exportsDir();
            if (!Files.isDirectory(dir)) return List.of();
            try (var stream = Files.list(dir)) {
                // Only .dat files count; names are returned without the extension, in alphabetical
                // order.
                return stream
                        .filter(p -> p.getFileName().toString().endsWith(".dat"))
                        .map(p -> p.getFileName().toString().replaceAll("\\.dat$", ""))
                        .sorted()
                        .collect(Collectors.toList());
            }
        } catch (IOException e) {
            NorreNex.LOGGER.error("[NorreNex] Impossible de lister les exports", e);
            return List.of();
        }
    }

    /**
     * Exporte toute la partie (état, équipes, config, snapshots de joueurs) dans un
     * UNIQUE fichier `config/norrenex/exports/<nom>.dat`. Le niveau du monde n'est PAS
     * dupliqué.
     */
    public String exportTo(String name, MinecraftServer server) {
        try {
            // Online players are captured first so the file holds their current data; this also
            // marks the live state dirty.
            snapshotOnlinePlayers(server);
            CompoundTag root = new CompoundTag();
            root.putInt("formatVersion", EXPORT_FORMAT_VERSION);
            // Wall-clock time of the export; importFrom does not read it.
            root.putLong("exportedAt", System.currentTimeMillis());
            CompoundTag game = saveToTag(new CompoundTag());
            // The save loads paused, so it keeps the time played up to now, the running segment included.
            game.putLong("accumulatedTicks", getElapsedTicks(server.overworld().getGameTime()));
            root.put("game", game);

            Path dir = exportsDir();
            // Creates the exports folder on the first export.
            Files.createDirectories(dir);
            Path file = dir.resolve(sanitizeName(name) + ".dat");
            // Gzip-compressed NBT; an export with the same sanitised name is overwritten.
            NbtIo.writeCompressed(root, file);
            NorreNex.LOGGER.info("[NorreNex] Partie exportée vers {}", file);
            return null;
        } catch (IOException e) {
            NorreNex.LOGGER.error("[NorreNex] Échec de l'export", e);
            return "Erreur d'écriture : " + e.getMessage();
        }
    }

    /**
     * Importe une sauvegarde : remplace l'état courant de la partie et restaure
     * immédiatement l'état de jeu des joueurs en ligne.
     */
    public String importFrom(String name, MinecraftServer server) {
        // Sanitised the same way as exportTo, so a name given to both resolves to the same file.
        Path file = exportsDir().resolve(sanitizeName(name) + ".dat");
        if (!Files.isRegularFile(file)) {
            return "Sauvegarde introuvable : " + name + " (dossier config/norrenex/exports/)";
        }

        CompoundTag root;
        try {
            // unlimitedHeap places no size limit on the data read.
            root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        } catch (IOException e) {
            NorreNex.LOGGER.error("[NorreNex] Échec de lecture de l'export", e);
            return "Erreur de lecture : " + e.getMessage();
        }

        // The only structure check is that a "game" compound is present.
        if (!root.contains("game")) return "Fichier de sauvegarde invalide.";

        // The old bar is removed from clients before the state is replaced; tick builds a new one.
        if (timerBossBar != null) {
            timerBossBar.removeAllPlayers();
            timerBossBar = null;
        }

        // Replaces every persisted field, including teams, snapshots, presets and blocked roles.
        loadFromTag(root.getCompound("game"));

        // Toujours charger en pause : interdiction de commencer immédiatement.
        if (phase == GamePhase.ACTIVE || phase == GamePhase.ROLE_SELECTION) {
            // The saved accumulatedTicks already holds the full elapsed time, and resume resets
            // phaseStartTick, so the imported phaseStartTick never adds to the clock.
            pausedFromPhase = phase;
            phase = GamePhase.PAUSED;
        }

        // Les joueurs en ligne reçoivent immédiatement leur snapshot.
        pendingRestore.clear();
        // Every snapshot is marked; players online now are restored at once, and the others stay
        // in pendingRestore, which is saved with the data.
        pendingRestore.addAll(playerSnapshots.keySet());
        for (ServerPlayer player : CivHome.players(server)) {
            if (consumePendingRestore(player.getUUID())) {
                applySnapshotTo(player);
            }
        }

        // The message shows the name as typed, not the sanitised file name.
        broadcastAll(server, Component.literal("§d💾 §lPartie « " + name + " » chargée. §r§7Phase: "
                + phase.getColorCode() + phase.getDisplayName()
                + (phase == GamePhase.PAUSED ? " §7— /civ resume pour reprendre." : "")));

        PacketSender.broadcastGameState(server, this);
        PacketSender.broadcastAllPlayerData(server, this);
        setDirty();
        return null;
    }

    // ────────────────────────────────────────────────────────────────────
    // Accesseurs
    // ────────────────────────────────────────────────────────────────────

    public GamePhase getPhase() { return phase; }
    public GamePhase getPausedFromPhase() { return pausedFromPhase; }
    public GameConfig getConfig() { return config; }
    public boolean isActive() { return phase == GamePhase.ACTIVE; }
    public long getGameId() { return gameId; }
    /**
     * Null until the first tick of a running game, and again after it ends, is reset or is
     * imported.
     */
    public ServerBossEvent getTimerBossBar() { return timerBossBar; }

    /**
     * Sends the message to every player CivHome lists and writes its plain text to the log.
     */
    private void broadcastAll(MinecraftServer server, Component msg) {
        for (ServerPlayer p : CivHome.players(server)) {
            p.sendSystemMessage(msg);
        }
        NorreNex.LOGGER.info("[NorreNex] {}", msg.getString());
    }

    /**
     * Enums are stored by name and snapshots by UUID string; the boss bar is not saved.
     */
    private CompoundTag saveToTag(CompoundTag tag) {
        tag.putString("phase", phase.name());
        tag.putString("pausedFromPhase", pausedFromPhase.name());
        tag.putLong("gameId", gameId);
        tag.putLong("phaseStartTick", phaseStartTick);
        tag.putLong("accumulatedTicks", accumulatedTicks);
        tag.putBoolean("teamsLocked", teamsLocked);
        // The config is nested as its own compound, built by GameConfig.save.
        tag.put("config", config.save());

        ListTag teamsList = new ListTag();
        for (CivTeam team : teams.values()) {
            teamsList.add(team.save());
        }
        tag.put("teams", teamsList);

        CompoundTag snapsTag = new CompoundTag();
        for (Map.Entry<UUID, CompoundTag> e : playerSnapshots.entrySet()) {
            snapsTag.put(e.getKey().toString(), e.getValue());
        }
        tag.put("playerSnapshots", snapsTag);

        ListTag pendingList = new ListTag();
        for (UUID uuid : pendingRestore) {
            pendingList.add(StringTag.valueOf(uuid.toString()));
        }
        tag.put("pendingRestore", pendingList);

        CompoundTag presetsTag = new CompoundTag();
        for (Map.Entry<String, String> e : presetAssignments.entrySet()) {
            presetsTag.putString(e.getKey(), e.getValue());
        }
        tag.put("presets", presetsTag);

        ListTag blockedList = new ListTag();
        for (PlayerRole role : blockedRoles) {
            blockedList.add(StringTag.valueOf(role.name()));
        }
        tag.put("blockedRoles", blockedList);

        return tag;
    }

    /**
     * Loading tolerates missing or bad data: an unknown phase falls back to LOBBY, an unknown
     * paused-from phase to ACTIVE, and missing numbers or flags read as 0 or false.
     */
    private void loadFromTag(CompoundTag tag) {
        try {
            phase = GamePhase.valueOf(tag.getString("phase"));
        } catch (Exception e) {
            phase = GamePhase.LOBBY;
        }
        try {
            pausedFromPhase = GamePhase.valueOf(tag.getString("pausedFromPhase"));
        } catch (Exception e) {
            pausedFromPhase = GamePhase.ACTIVE;
        }
        // A missing id gives -1, the same value resetGame uses.
        gameId = tag.contains("gameId") ? tag.getLong("gameId") : -1L;
        phaseStartTick = tag.getLong("phaseStartTick");
        accumulatedTicks = tag.getLong("accumulatedTicks");
        teamsLocked = tag.getBoolean("teamsLocked");

        config = tag.contains("config") ? GameConfig.load(tag.getCompound("config")) : new GameConfig();

        teams.clear();
        // Only compound entries are read; a missing or differently typed list reads as empty.
        ListTag teamsList = tag.getList("teams", Tag.TAG_COMPOUND);
        for (Tag t : teamsList) {
            CivTeam team = CivTeam.load((CompoundTag) t);
            // Teams are keyed by their own stored id, so a later team with the same id replaces an
            // earlier one.
            teams.put(team.getId(), team);
        }

        playerSnapshots.clear();
        CompoundTag snapsTag = tag.getCompound("playerSnapshots");
        for (String key : snapsTag.getAllKeys()) {
            try {
                // Keys that are not valid UUIDs are skipped.
                playerSnapshots.put(UUID.fromString(key), snapsTag.getCompound(key));
            } catch (Exception ignored) {
            }
        }

        pendingRestore.clear();
        ListTag pendingList = tag.getList("pendingRestore", Tag.TAG_STRING);
        for (Tag t : pendingList) {
            try {
                pendingRestore.add(UUID.fromString(t.getAsString()));
            } catch (Exception ignored) {
            }
        }

        presetAssignments.clear();
        CompoundTag presetsTag = tag.getCompound("presets");
        for (String key : presetsTag.getAllKeys()) {
            // Keys are copied as stored and not lowercased again.
            presetAssignments.put(key, presetsTag.getString(key));
        }

        blockedRoles.clear();
        ListTag blockedList = tag.getList("blockedRoles", Tag.TAG_STRING);
        for (Tag t : blockedList) {
            try {
                // Role names that no longer match a PlayerRole constant are dropped.
                blockedRoles.add(PlayerRole.valueOf(t.getAsString()));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Save hook called by the data storage; it writes the same tag layout an export puts under
     * "game".
     */
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        return saveToTag(tag);
    }

    /**
     * Loader given to the Factory in get(); it builds an empty manager and fills it from the tag.
     */
    public static CivGameManager load(CompoundTag tag, HolderLookup.Provider registries) {
        CivGameManager mgr = new CivGameManager();
        mgr.loadFromTag(tag);
        return mgr;
    }
}
