/*
 * Covers combat, deaths, elimination and role bonuses on a server driven by script lines. game
 * sets up three players in two teams, runs the role-selection lines it is given, and then forces
 * the active phase. Assertions check the broadcast messages, kill and death counters, health and
 * damage totals, game mode, and the attributes and mining speeds that info and mine print. lines
 * picks out ordered subsets of the output, so message order and the exact set of messages can be
 * checked together.
 */
package com.norrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrenex.game.PlayerGameData;
import com.norrenex.game.PlayerRole;

import java.util.List;

import org.junit.jupiter.api.Test;

class CombatAndRolesTest extends ModTestBase {

    /** alice and carol in rouge, bob in bleu; the lines run during role selection. */
    private void game(String... selection) {
        // alice is made operator and starts the game with /civ start and no number, so the phase
        // is role selection when the caller's lines run.
        run("login alice", "login bob", "login carol", "op alice", "alice: /civ team create rouge red",
            "carol: /civ team join rouge", "bob: /civ team create bleu blue", "alice: /civ start");
        run(selection);
        run("/civ phase active");
    }

    /**
     * String.matches requires the whole line to match, so the patterns must cover each line from
     * start to end. The stream keeps the order in which lines were printed.
     */
    private List<String> lines(String regex) {
        return out.stream().filter(l -> l.matches(regex)).toList();
    }

    @Test
    void combat() {
        game("alice: /civ role set fighter");
        // alice, a fighter, hits bob for 30 and kills him; bob then respawns.
        run("hurt bob 30 alice", "respawn bob");
        // The kill message that carol sees names both players, their roles and teams, and says bob
        // has 2 lives left out of the default 3.
        assertTrue(printed("[carol] §c⚔ §ealice §7(§cFighter§r§7/§crouge§r§7) §ca tué §ebob "
            + "§7(§7Sans rôle§r§7/§9bleu§r§7) §7[2 vie(s) restante(s)]"), out.toString());
        assertEquals(1, data("alice").getKillCount());
        assertEquals(1, manager().getTeam("rouge").getKillCount());
        PlayerGameData bob = data("bob");
        assertEquals(2, bob.getLivesRemaining());
        assertEquals(1, bob.getDeathCount());
        // Zero PvE deaths, because a player dealt the killing blow.
        assertEquals(0, bob.getPveDeathCount());
        assertEquals("bleu", bob.getTeamId());
        // 33 = 30 × 1.1. That is the same rise seen on fighter hits against players without a role
        // in the damage-modifier test.
        assertEquals(33f, bob.getTotalDmgTaken(), 0.01f);
    }

    @Test
    void pveDeathsAndElimination() {
        game();
        // bob is hurt three times, twice with zombie as the source and once with no source. The
        // third hit uses up his last of 3 lives.
        run("hurt bob 30 zombie", "respawn bob", "hurt bob 30", "respawn bob", "hurt bob 30 zombie");
        assertTrue(printed("[alice] §4☠ §lbob §r§4a perdu sa dernière vie et est éliminé!"), out.toString());
        // The elimination is announced right away, but bob is not yet a spectator: that happens
        // only after he respawns and one tick passes.
        assertFalse(player("bob").isSpectator());
        run("respawn bob", "tick");
        assertTrue(player("bob").isSpectator());
        assertTrue(printed("[bob] §4Vous avez été éliminé. Vous êtes maintenant spectateur."), out.toString());
        assertTrue(data("bob").isEliminated());
        // All three deaths count as PvE, including the one with no source.
        assertEquals(3, data("bob").getPveDeathCount());
        assertEquals(3, manager().getTeam("bleu").getPveDeaths());
        // No kill message appears, since no player struck any of the blows.
        assertFalse(printed("a tué"));
    }

    @Test
    void fighterDamageModifiersAndDamageStats() {
        game("alice: /civ role set fighter", "bob: /civ role set fighter");
        // Both bob and alice are fighters; carol has no role.
        run("hurt bob 10 alice", "hurt carol 10 bob", "hurt bob 5 carol", "hurt bob 2 zombie");
        // bob loses 10 × 1.1 × 0.9 = 9.9 from alice, 5 × 0.9 = 4.5 from carol, and the zombie's 2
        // unchanged. That leaves 20 − 16.4 = 3.6.
        assertEquals(20f - 9.9f - 4.5f - 2f, player("bob").getHealth(), 0.01f);
        // carol, who has no role, takes bob's 10 raised to 11 and is left with 20 − 11 = 9.
        assertEquals(9f, player("carol").getHealth(), 0.01f);
        // The damage total counts all three hits, including the zombie's: 9.9 + 4.5 + 2 = 16.4.
        assertEquals(16.4f, data("bob").getTotalDmgTaken(), 0.01f);
        // bob's 11 dealt is his raised hit on carol; carol's 4.5 dealt is her hit on bob after his
        // reduction.
        assertEquals(11f, data("bob").getTotalDmgDealt(), 0.01f);
        assertEquals(4.5f, data("carol").getTotalDmgDealt(), 0.01f);
    }

    @Test
    void noPvpDamageWhilePaused() {
        game();
        run("/civ pause", "hurt bob 10 alice", "hurt bob 5 zombie");
        // 15 = 20 − 5: while paused, alice's hit is dropped but the zombie's hit lands.
        assertEquals(15f, player("bob").getHealth(), 0.01f);
        // Neither hit reaches bob's damage total while paused.
        assertEquals(0f, data("bob").getTotalDmgTaken());
    }

    @Test
    void connection() {
        game("carol: /civ role set fighter");
        // carol, a fighter, logs out and back in, then moves to the Nether.
        run("logout carol", "login carol", "dim carol minecraft:the_nether");
        // In the Nether, carol's max health falls to the base 20. Back in the overworld it returns
        // to the fighter's 24.
        assertEquals(20f, player("carol").getMaxHealth());
        run("dim carol minecraft:overworld");
        assertEquals(24f, player("carol").getMaxHealth());
        // Teammate alice receives exactly these four team messages, in this order, one for each
        // logout, login, leave and return.
        assertEquals(List.of("[alice] §7[Équipe] §ecarol §7s'est déconnecté.",
            "[alice] §7[Équipe] §acarol §7s'est connecté.",
            "[alice] §7[Équipe] §ecarol §7a quitté le monde de l'event.",
            "[alice] §7[Équipe] §acarol §7est revenu dans le monde de l'event."), lines(".*\\[Équipe].*"));
    }

    @Test
    void loginWhenEliminatedOrInANewGame() {
        // With lives set to 1, a single sourceless hit kills carol and eliminates her, so she is a
        // spectator when she logs back in.
        run("login alice", "login carol", "op alice", "alice: /civ team create rouge red",
            "carol: /civ team join rouge", "/civ config lives 1", "alice: /civ start", "/civ phase active",
            "hurt carol 30", "logout carol", "login carol");
        assertTrue(player("carol").isSpectator());
        assertTrue(printed("[carol] §4Vous êtes éliminé. Mode spectateur activé."));
        // reset clears the teams, so rouge is created again before the new start. carol is logged
        // out during all of this.
        run("logout carol", "/civ reset", "alice: /civ team create rouge red", "alice: /civ start", "login carol");
        assertTrue(printed("[carol] §7[NorreNex] Vos vies et stats ont été initialisées pour la partie en cours."));
        // When carol logs into the new game, her stats are reset: 3 lives, which is the default,
        // since the lives setting of 1 did not carry over, and she is not eliminated.
        assertEquals(3, data("carol").getLivesRemaining());
        assertFalse(data("carol").isEliminated());
    }

    @Test
    void roleBonuses() {
        // dave logs in before game runs, so he can join bleu and pick worker during role
        // selection.
        run("login dave");
        game("alice: /civ role set fighter", "carol: /civ role set explorer", "bob: /civ role set engineer",
            "dave: /civ team join bleu", "dave: /civ role set worker");
        run("tick 10", "info alice", "info carol", "mine bob minecraft:andesite", "mine dave minecraft:stone");
        // A fighter gets max health 24 and attack 1.15, while current health stays at 20 until the
        // player heals.
        assertTrue(printed("[info] alice mode survival, health 20.0/24.0, attack 1.15"), out.toString());
        // An explorer gets movement speed 0.130 and night vision.
        assertTrue(printed("[info] carol mode survival, health 20.0/20.0, attack 1.00, speed 0.130"), out.toString());
        assertTrue(printed("[info] carol effect night_vision"), out.toString());
        // Engineer mining on andesite reaches 1.5, and worker mining on stone reaches 1.25, the
        // same on the server and the client.
        assertTrue(printed("[mine] minecraft:andesite speed 1.5"), out.toString());
        assertTrue(printed("[mine] minecraft:stone speed 1.25"), out.toString());
        assertTrue(printed("[mine] client minecraft:stone speed 1.25"), out.toString());
    }

    @Test
    void revivedFighterGetsTheRoleBonusesBack() {
        // With lives at 1, carol, a fighter, dies and is eliminated twice. The first time she is
        // brought back by alice's life_heart, the second time by /civ player revive.
        run("login alice", "login carol", "op alice", "alice: /civ team create rouge red", "carol: /civ team join rouge",
            "/civ config lives 1", "/civ start", "carol: /civ role set fighter", "/civ phase active",
            "give alice norrenex:life_heart", "hurt carol 100 zombie", "respawn carol", "tick", "use alice norrenex:life_heart",
            "info carol", "hurt carol 100 zombie", "respawn carol", "tick", "alice: /civ player revive carol", "info carol");
        // Both info lines show carol at 24/24 with attack 1.15. So both revive paths restore the
        // fighter bonuses and bring her to full health.
        assertEquals(2, lines("\\[info] carol mode survival, health 24\\.0/24\\.0, attack 1\\.15.*").size(), out.toString());
    }

    @Test
    void roleBonusesOnlyWhileActiveOnOwnBlocksAndRole() {
        // All of these lines run during role selection, including tick 10, the andesite mine and
        // carol's info, so no role bonus is active yet.
        game("bob: /civ role set engineer", "carol: /civ role set explorer", "alice: /civ role set fighter",
            "tick 10", "mine bob minecraft:andesite", "info carol");
        // These run after the game becomes active. Mining stone is not the engineer's block, and
        // setrole changes alice from fighter to worker.
        run("mine bob minecraft:stone", "alice: /civ player setrole alice worker", "info alice");
        assertFalse(printed("effect night_vision"), out.toString());
        // Engineer speed stays 1.0 both on andesite during selection and on stone while active.
        assertEquals(List.of("[mine] minecraft:andesite speed 1.0", "[mine] minecraft:stone speed 1.0"),
            lines("\\[mine].*"));
        // After becoming a worker, alice is back to base health 20 and attack 1.00.
        assertTrue(printed("[info] alice mode survival, health 20.0/20.0, attack 1.00"), out.toString());
    }

    @Test
    void leaderTeleportRefusals() {
        // alice's first teleport happens during role selection, so it is refused because the game
        // is not active.
        game("alice: /civ role set leader", "alice: /civ leader tp carol");
        // Refusals in order: bob is not leader, bob is an opponent, alice targets herself, and
        // carol has just been hurt. After 100 ticks the teleport succeeds, and an immediate retry
        // hits the 30 s cooldown. 599 ticks later alice is hurt and is refused for being in
        // combat. After 100 more ticks the teleport succeeds again.
        run("bob: /civ leader tp alice", "alice: /civ leader tp bob", "alice: /civ leader tp alice",
            "hurt carol 1 zombie", "alice: /civ leader tp carol", "tick 100", "alice: /civ leader tp carol",
            "alice: /civ leader tp carol", "tick 599", "hurt alice 1 zombie", "alice: /civ leader tp carol",
            "tick 100", "alice: /civ leader tp carol");
        // The pattern keeps only alice's and bob's red refusals and the green teleport
        // confirmations, so any other message from them is left out of the list.
        assertEquals(List.of("[alice] §cLa partie n'est pas active.", "[bob] §cVous n'êtes pas Leader.",
            "[alice] §cbob n'est pas dans votre équipe.",
            "[alice] §cVous ne pouvez pas vous téléporter vers vous-même.", "[alice] §ccarol est en combat.",
            "[alice] §aTéléporté vers §ecarol", "[alice] §cCooldown TP : 30s.", "[alice] §cVous êtes en combat.",
            "[alice] §aTéléporté vers §ecarol"),
            lines("\\[(alice|bob)] §(c|aT).*"));
    }
}
