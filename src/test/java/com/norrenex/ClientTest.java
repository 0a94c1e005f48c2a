/*
 * Checks the client-facing side of the mod: the admin dashboard, the team screen, the HUD, synced
 * client state, persistence across a restart and engineer goggles. Each test passes script lines
 * to run, then asserts on collected output lines through printed, or on the server manager, player
 * data and ClientGameState. twoTeamsActive sets up a shared starting point: two one-player teams,
 * alice as engineer, and the phase forced to active.
 */
package com.norrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrenex.client.ClientGameState;
import com.norrenex.game.GamePhase;
import com.norrenex.game.PlayerRole;
import com.norrenex.game.ScoreCalculator;
import com.norrenex.network.payload.SyncGameStatePayload.TeamSummary;

import org.junit.jupiter.api.Test;

class ClientTest extends ModTestBase {

    /**
     * Every fragment must appear somewhere in the collected output. A failure message includes the
     * whole output for diagnosis.
     */
    private void check(String... fragments) {
        for (String f : fragments) assertTrue(printed(f), f + " not in " + out);
    }

    /**
     * alice founds rouge (red) and bob founds bleu (blue). The game starts with argument 1 and
     * alice picks engineer during role selection. The phase is then forced to active before the
     * caller's lines run.
     */
    private void twoTeamsActive(String... then) {
        run("login alice", "login bob", "alice: /civ team create rouge red", "bob: /civ team create bleu blue",
            "/civ start 1", "alice: /civ role set engineer", "/civ phase active");
        run(then);
    }

    @Test
    void adminDashboard() {
        // The dashboard is opened again before each click. The phase moves from LOBBY to
        // ROLE_SELECTION on Start, to ENDED on Stop and back to LOBBY on Reset, and Scores prints
        // the score table to alice.
        run("login alice", "op alice", "alice: /civ team create rouge red", "alice: /civ dashboard", "click Start");
        assertEquals(GamePhase.ROLE_SELECTION, manager().getPhase());
        run("alice: /civ dashboard", "click Scores");
        check("[alice] §6§l══════ Tableau des scores");
        run("alice: /civ dashboard", "click Stop");
        assertEquals(GamePhase.ENDED, manager().getPhase());
        run("alice: /civ dashboard", "click Reset");
        assertEquals(GamePhase.LOBBY, manager().getPhase());
    }

    @Test
    void dashboardInTheLobbyShowsTheTeamsAndNoMenuLabels() {
        run("login alice", "login bob", "op alice", "alice: /civ team create rouge red", "bob: /civ team create bleu blue",
            "alice: /civ dashboard", "screen");
        // Team names are listed in creation order, 10 pixels apart: rouge at y 68, bleu at y 78.
        check("[screen] text (89,68) §crouge ", "[screen] text (89,78) §9bleu ");
        // In the lobby the dashboard draws neither the inventory label nor its title text.
        assertFalse(printed("Inventory") || printed("§4Admin Dashboard"), out.toString());
    }

    @Test
    void teamScreen() {
        run("login alice", "login bob", "alice: /civ team create rouge red", "bob: /civ team create bleu blue",
            "alice: /civ team", "screen", "click bleu");
        // With two teams the panel is 96 tall. The leave button sits at topPos + 20 + 2·22 + 4 =
        // topPos + 68, so y 140 means topPos is 72, and x 109 means leftPos + 6 with leftPos 103.
        // Clicking the bleu join button moves alice from rouge to bleu.
        check("§c■ rouge §7— 1 membre(s)", "§9■ bleu §7— 1 membre(s)", "[screen] button (109,140) 120x20 §7Quitter mon équipe");
        assertEquals("bleu", data("alice").getTeamId());
        // The leave button sends /civ team leave, which leaves alice with no team.
        run("alice: /civ team", "click Quitter mon équipe");
        assertFalse(data("alice").hasTeam());
    }

    @Test
    void hud() {
        // bleu gets 50 economy points and the game is paused. The HUD then shows the pause banner,
        // alice's red team, her engineer role, three hearts, and bleu ranked #1.
        twoTeamsActive("/civ score eco bleu 50", "/civ pause", "hud");
        check("[hud] text (6,4) §b§l⏸ PARTIE EN PAUSE", "[hud] text (4,20) §crouge§r", "[hud] text (4,30) §3Engineer",
            "[hud] text (4,40) §c❤§c❤§c❤", "[hud] text (4,66) §6§lClassement", "[hud] text (4,76) §7#1 §9bleu");
        take();
        // Once alice has logged out, the hud line produces no HUD output.
        run("logout alice", "hud");
        assertFalse(printed("[hud]"), out.toString());
    }

    @Test
    void networkSync() {
        // alice dies once to a zombie and respawns, then 100 ticks pass.
        twoTeamsActive("hurt alice 100 zombie", "respawn alice", "tick 100");
        assertEquals(GamePhase.ACTIVE, ClientGameState.getPhase());
        assertEquals(manager().getTotalDisplayTicks(), ClientGameState.getTotalTicks());
        TeamSummary rouge = ClientGameState.getTeams().stream().filter(t -> t.id().equals("rouge")).findFirst().orElseThrow();
        // rouge's synced score must equal a fresh ScoreCalculator total over the server's rouge
        // team.
        assertEquals(new ScoreCalculator(manager().getConfig()).calculateTotal(manager().getTeam("rouge")), rouge.score());
        assertEquals(2, ClientGameState.getTeams().size());
        assertEquals("§c", ClientGameState.getMyTeamColorCode());
        assertEquals(PlayerRole.ENGINEER, ClientGameState.getMyRole());
        // Two lives left means 3 lives minus the one zombie death, which is also counted as her
        // one death.
        assertEquals(2, ClientGameState.getMyLives());
        assertEquals(1, ClientGameState.getMyDeaths());
    }

    @Test
    void persistenceAcrossRestart() {
        // rouge is given 7 economy points, and alice kills bob once, before the restart.
        twoTeamsActive("/civ score eco rouge 7", "hurt bob 100 alice", "respawn bob");
        restart();
        run("login alice", "login bob", "alice: /civ status", "bob: /civ status");
        assertEquals(GamePhase.ACTIVE, manager().getPhase());
        assertEquals(7, manager().getTeam("rouge").getScoreEconomyAdmin());
        // After the restart, bob's lives show as two red hearts and one grey heart: 3 lives minus
        // the kill alice scored before the restart.
        check("[alice] §7Rôle   : §3Engineer", "[alice] §7Kills  : §e1", "[bob] §7Équipe : §9bleu", "[bob] §7Vies   : §c❤❤§8❤");
    }

    @Test
    void createGogglesForEngineer() {
        // alice and bob share rouge. alice picks engineer and bob picks builder while roles are
        // being chosen, then goggles are checked before the game is active.
        run("login alice", "login bob", "alice: /civ team create rouge red", "bob: /civ team join rouge", "/civ start 1",
            "alice: /civ role set engineer", "bob: /civ role set builder", "goggles alice");
        // During role selection, even the engineer has no goggles on either the server or the
        // client side.
        check("[goggles] alice false", "[goggles] client alice false");
        take();
        run("/civ phase active", "goggles alice", "goggles bob");
        // Once the game is active, only the engineer gets goggles, on both sides. For bob the
        // client-side line is never printed at all.
        check("[goggles] alice true", "[goggles] client alice true", "[goggles] bob false");
        assertFalse(printed("[goggles] client bob"), out.toString());
    }
}
