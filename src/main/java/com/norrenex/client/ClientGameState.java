/*
 * Holds the client's copy of the match state and of the local player's own stats in static fields.
 * The two sync payloads overwrite these fields as a whole, and reset clears them. Derived getters
 * turn the tick counters into a progress fraction and an h/m/s string, and turn the lives into a
 * row of coloured hearts.
 */
package com.norrenex.client;

import com.norrenex.game.GamePhase;
import com.norrenex.game.PlayerRole;
import com.norrenex.network.payload.SyncGameStatePayload;
import com.norrenex.network.payload.SyncPlayerDataPayload;

import java.util.ArrayList;
import java.util.List;

public class ClientGameState {

    private static GamePhase phase = GamePhase.LOBBY;
    private static long remainingTicks = 0;
    private static long totalTicks = 1;
    private static List<SyncGameStatePayload.TeamSummary> teams = new ArrayList<>();

    // Player-specific data
    private static String myTeamId = null;
    private static String myTeamDisplayName = null;
    private static String myTeamColorCode = null;
    private static PlayerRole myRole = null;
    private static int myLives = 3;
    private static int myMaxLives = 3;
    private static int myKills = 0;
    private static int myDeaths = 0;
    private static boolean myEliminated = false;

    public static void updateFromPacket(SyncGameStatePayload payload) {
        phase = payload.phase();
        remainingTicks = payload.remainingTicks();
        totalTicks = payload.totalTicks();
        teams = payload.teams();
    }

    public static void updatePlayerData(SyncPlayerDataPayload payload) {
        myTeamId = payload.teamId();
        myTeamDisplayName = payload.teamDisplayName();
        myTeamColorCode = payload.teamColorCode();
        // A missing role stays null. A name that matches no PlayerRole constant also becomes null
        // through safeParseRole instead of throwing, so hasRole reports false in both cases.
        myRole = payload.roleName() != null ? safeParseRole(payload.roleName()) : null;
        myLives = payload.livesRemaining();
        myMaxLives = payload.maxLives();
        myKills = payload.killCount();
        myDeaths = payload.deathCount();
        myEliminated = payload.isEliminated();
    }

    private static PlayerRole safeParseRole(String name) {
        try { return PlayerRole.valueOf(name); } catch (Exception e) { return null; }
    }

    /**
     * Restores the same values the field initializers give, so both places must change together
     * when a default changes.
     */
    public static void reset() {
        phase = GamePhase.LOBBY;
        remainingTicks = 0;
        totalTicks = 1;
        teams = new ArrayList<>();
        myTeamId = null;
        myTeamDisplayName = null;
        myTeamColorCode = null;
        myRole = null;
        myLives = 3;
        myMaxLives = 3;
        myKills = 0;
        myDeaths = 0;
        myEliminated = false;
    }

    // === Getters ===

    public static GamePhase getPhase() { return phase; }
    public static long getRemainingTicks() { return remainingTicks; }
    public static long getTotalTicks() { return totalTicks; }
    public static List<SyncGameStatePayload.TeamSummary> getTeams() { return teams; }

    public static float getProgress() {
        // Fraction of the phase already elapsed. With totalTicks 72000 and remainingTicks 18000 it
        // gives 54000 / 72000 = 0.75, and a non-positive total yields 0.
        return totalTicks > 0 ? (float) (totalTicks - remainingTicks) / totalTicks : 0f;
    }

    public static String getMyTeamId() { return myTeamId; }
    public static String getMyTeamDisplayName() { return myTeamDisplayName; }
    public static String getMyTeamColorCode() { return myTeamColorCode; }
    public static PlayerRole getMyRole() { return myRole; }
    public static int getMyLives() { return myLives; }
    public static int getMyMaxLives() { return myMaxLives; }
    public static int getMyKills() { return myKills; }
    public static int getMyDeaths() { return myDeaths; }
    public static boolean isEliminated() { return myEliminated; }
    public static boolean hasTeam() { return myTeamId != null; }
    public static boolean hasRole() { return myRole != null; }

    public static String getFormattedTime() {
        // Integer division at 20 ticks a second drops partial seconds. For example, 90061 ticks
        // gives 4503 s, 75 min and 1 h, printed as "1h 15m 03s" with the hours unpadded.
        long seconds = remainingTicks / 20;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        return String.format("%dh %02dm %02ds", hours, minutes % 60, seconds % 60);
    }

    public static String getLivesString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < myMaxLives; i++) {
            // Red hearts stand for lives left and dark grey hearts for lives lost, using § colour
            // codes. With 1 life out of 3 this gives one red heart and then two grey ones.
            sb.append(i < myLives ? "§c❤" : "§8❤");
        }
        return sb.toString();
    }
}
