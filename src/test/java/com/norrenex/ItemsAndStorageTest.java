/*
 * Drives the builder shop, the two role-bound storage blocks and the life heart item through
 * console script lines on a fresh server per test, then checks captured chat lines, screen dumps
 * and player state. Every test starts from redTeamGame, which puts alice and bob on one team with
 * one life each and starts the game before running the test's own lines. check fails on the first
 * fragment that no captured line contains, and its failure message carries the whole output.
 */
package com.norrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ItemsAndStorageTest extends ModTestBase {

    private void redTeamGame(String... then) {
        run("login alice", "login bob", "alice: /civ team create rouge red", "bob: /civ team join rouge",
            "/civ config lives 1", "/civ start 1");
        run(then);
    }

    private void check(String... fragments) {
        for (String f : fragments) assertTrue(printed(f), f + " not in " + out);
    }

    @Test
    void builderShop() {
        // bob has no role, so only alice gets the shop screen; with no gold in her inventory,
        // shift-clicking the first offer is refused for its 2-ingot price.
        redTeamGame("alice: /civ role set builder", "bob: /civ shop", "alice: /civ shop", "screen", "shiftclick alice 0");
        check("[bob] §cSeuls les Builders peuvent ouvrir la boutique.",
            "[screen] item (133,38) polished_andesite x32 \"§fAndésite Polie §7(§ex1 §7pour §62⚙§7)\"",
            "[screen] item (223,74) sea_lantern x4 \"§fLanterne de Mer §7(§ex1 §7pour §610⚙§7)\"",
            "[alice] §cPas assez d'or ! Il vous faut 2 lingot(s) d'or.");
        // take() drops the output so far, so the checks below only search lines printed from the
        // purchase onward.
        take();
        // Given 5 gold, the 2-ingot price leaves the gold_ingot x3 checked next, and the purchase
        // lands in slot 1 as one block, not as the x32 stack the shop screen displays.
        run("give alice minecraft:gold_ingot 5", "shiftclick alice 0", "info alice");
        check("[alice] §aAchat : §fAndésite Polie §ax1", "[info] alice slot 0: gold_ingot x3",
            "[info] alice slot 1: polished_andesite x1");
    }

    @Test
    void storage() {
        // carl has joined no team and picked no role, so only he gets the refusal.
        redTeamGame("alice: /civ role set builder", "bob: /civ role set worker", "login carl",
            "alice: /civ storage", "bob: /civ storage", "carl: /civ storage");
        check("[alice] §7Craftez votre bloc de stockage (8 fer + coffre)",
            "[bob] §7Craftez votre bloc de stockage (8 planches + coffre)",
            "[carl] §cSeuls les Builders et Workers ont un stockage étendu.");
        // The shift-click from slot 81 moves alice's 10 stone into the vault; the restart then
        // shows the contents survive a save and a new server on the same game folder.
        run("setblock 1 64 1 norrenex:builder_vault", "give alice minecraft:stone 10",
            "open alice 1 64 1", "shiftclick alice 81", "close alice");
        restart();
        run("login alice", "open alice 1 64 1", "screen", "info alice");
        check("[screen] text (133,15) Builder Vault", "[screen] item (133,27) stone x10");
        // No slot line for alice means her inventory is empty after the restart, so the stone was
        // moved rather than copied.
        assertFalse(printed("[info] alice slot"), out.toString());
    }

    @Test
    void storageBlocksOpenOnlyForTheirRole() {
        // Each role opens only its own block: builder alice is refused by the worker depot and
        // gets no screen, worker bob is refused by the vault, and his shift-click inside the depot
        // leaves his inventory empty.
        redTeamGame("alice: /civ role set builder", "bob: /civ role set worker", "setblock 1 64 1 norrenex:builder_vault",
            "setblock 2 64 1 norrenex:worker_depot", "give bob minecraft:oak_planks 7", "open alice 2 64 1", "screen",
            "open bob 1 64 1", "open bob 2 64 1", "shiftclick bob 81", "info bob");
        check("[alice] §cSeuls les Workers peuvent ouvrir ce stockage.", "[screen] none",
            "[bob] §cSeuls les Builders peuvent ouvrir ce stockage.");
        assertFalse(printed("[info] bob slot"), out.toString());
    }

    @Test
    void lifeHeart() {
        redTeamGame("/civ phase active", "tooltip norrenex:life_heart", "give alice norrenex:life_heart 3",
            "hurt bob 100 alice", "respawn bob", "tick");
        check("[tooltip] §7Clic droit : ressusciter un coéquipier éliminé", "[tooltip] §8Portée de résurrection : 5 blocs");
        // With one life, bob is eliminated by alice's hit and is a spectator once he respawns and
        // a tick passes.
        assertTrue(player("bob").isSpectator());
        run("use alice norrenex:life_heart");
        check("[alice] §a✨ Vous avez ressuscité §ebob", "[bob] §a✨ Vous avez été ressuscité par §ealice");
        assertFalse(data("bob").isEliminated() || player("bob").isSpectator());
        assertEquals(1, data("bob").getLivesRemaining());
        // The heart is held back until 600 ticks after the revive: the use made right away and the
        // one after 599 ticks both fail, so alice still has 1 life.
        run("/civ config lives 3", "use alice norrenex:life_heart", "tick 599", "use alice norrenex:life_heart");
        assertEquals(1, data("alice").getLivesRemaining());
        // One more tick reaches 600, so this use adds a life under the raised cap of 3, taking
        // alice from 1 to 2; of 3 hearts, 1 went on the revive and 1 on the life, leaving x1, so
        // refused uses cost none.
        run("tick", "use alice norrenex:life_heart", "info alice");
        check("[alice] §a❤ Vous avez gagné une vie ! (2 vies)", "life_heart x1");
    }

    @Test
    void lifeHeartRefusesAtCapAndRevivesOnlyWithinFiveBlocks() {
        // At 1 life out of 1, alice is already at the cap, so the heart is refused and both hearts
        // stay.
        redTeamGame("/civ phase active", "give alice norrenex:life_heart 2", "use alice norrenex:life_heart", "info alice");
        check("[alice] §cVous avez déjà le nombre de vies maximum.", "life_heart x2");
        // bob is eliminated and then moved beyond the five-block reach, so he is not revived; with
        // the cap raised to 3, the heart gives alice a second life instead.
        run("hurt bob 100 alice", "respawn bob", "tick", "tp bob 5.6 64 0.5", "/civ config lives 3",
            "use alice norrenex:life_heart");
        assertTrue(data("bob").isEliminated() && player("bob").isSpectator());
        assertEquals(2, data("alice").getLivesRemaining());
    }
}
