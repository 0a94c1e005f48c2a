/*
 * Tests team scoring and the admin player commands. Some tests play /civ lines in an active game
 * and compare the printed score breakdowns. Others build CivTeam objects directly and feed them to
 * calc. calc reads the test's own GameConfig, created with new, rather than manager().getConfig(),
 * so cfg.setWeight only shapes what calc computes.
 */
package com.norrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrenex.game.CivTeam;
import com.norrenex.game.GameConfig;
import com.norrenex.game.PlayerGameData;
import com.norrenex.game.PlayerRole;
import com.norrenex.game.ScoreCalculator;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class ScoringTest extends ModTestBase {
    private final GameConfig cfg = new GameConfig();
    private final ScoreCalculator calc = new ScoreCalculator(cfg);

    /**
     * Only alice creates a team, so any other player logged in here stays without one; take()
     * discards the setup output.
     */
    private void activeGame(int lives, String... players) {
        for (String p : players) run("login " + p);
        run("op alice", "alice: /civ team create rouge red", "/civ config lives " + lives, "alice: /civ start",
            "/civ phase active");
        take();
    }

    @Test
    void scoring() {
        activeGame(3, "alice");
        // Two advancements are granted, but the breakdown counts 1 at the new value 10, so the
        // recipe one adds nothing.
        run("advance alice minecraft:story/mine_stone", "advance alice minecraft:recipes/misc/x",
            "alice: /civ score eco rouge 80", "alice: /civ score archi rouge 7",
            "alice: /civ score battle rouge 5", "alice: /civ score bonus rouge org 4",
            "alice: /civ config weight advancement_value 10", "alice: /civ config weights 2 1 1 1",
            "alice: /civ config lives 5", "alice: /civ config weight list", "alice: /civ scores rouge");
        assertTrue(printed("[alice]   §eadvancement_value §7= §f10.0"), out.toString());
        assertTrue(printed("Succès: §f1§7×10"), out.toString());
        // The bonus part is 14 = organisation 4 + 1 advancement × 10, and the sum 80 + 7 + 5 + 0 +
        // 14 gives 106.
        assertTrue(printed("§6§lTOTAL §r§7= 80 + 7 + 5 + 0 + 14 §7= §e§l106 pts"), out.toString());
        assertEquals(5, manager().getConfig().livesPerPlayer);
        out.clear();
        // Resetting the weights changes the same team's total from 106 to 58.
        run("alice: /civ config weight reset", "alice: /civ scores");
        assertTrue(printed("[alice] §e#1 §crouge§r §r— §e58 pts"), out.toString());
    }

    @Test
    void scoreCommandRefusals() {
        activeGame(3, "alice");
        run("alice: /civ score eco bleu 5", "alice: /civ score bonus rouge gold 5",
            "alice: /civ config weight eco 5", "alice: /civ scores bleu");
        // Comparing the full output shows each refused command prints exactly one line and nothing
        // else.
        assertEquals(List.of("[alice] §cÉquipe introuvable.",
            "[alice] §cTypes: org, lore, bosses, nether_stars, netherite, beacons, dragon_egg, wither_heads",
            "[alice] §cClé inconnue : eco §7(/civ config weight list)",
            "[alice] §cÉquipe introuvable : bleu"), take());
        // None of the refused commands touched rouge, which still totals 0 under calc's default
        // weights.
        assertEquals(0, calc.calculateTotal(manager().getTeam("rouge")));
    }

    @Test
    void playerAdmin() {
        activeGame(1, "alice", "bob");
        // With 1 life, a 30-point hit eliminates bob and he becomes a spectator after respawning.
        run("hurt bob 30", "respawn bob", "tick");
        assertTrue(player("bob").isSpectator());
        run("alice: /civ player revive bob", "alice: /civ player addlife bob",
            "alice: /civ player setteam bob rouge", "alice: /civ player setrole bob fighter");
        assertTrue(printed("[bob] §a✨ Un admin vous a ressuscité!"), out.toString());
        assertFalse(player("bob").isSpectator());
        PlayerGameData bob = data("bob");
        assertFalse(bob.isEliminated());
        // After revive and addlife, bob has 2 lives, even though the game was set to 1 life per
        // player.
        assertEquals(2, bob.getLivesRemaining());
        assertEquals("rouge", bob.getTeamId());
        assertEquals(PlayerRole.FIGHTER, manager().getTeam("rouge").getRole(player("bob").getUUID()));
        // 24 is the default 20 health plus the Fighter's +2 hearts, which are 4 health points.
        assertEquals(24f, player("bob").getMaxHealth());
    }

    @Test
    void playerAdminRefusals() {
        activeGame(3, "alice", "bob");
        run("alice: /civ player revive bob", "alice: /civ player setrole bob wizard",
            "alice: /civ player setteam bob vert");
        assertEquals(List.of("[alice] §cbob n'est pas éliminé.", "[alice] §cRôle invalide: wizard",
            "[alice] §cÉquipe introuvable : vert"), take());
        // None of the three refusals changed bob: he keeps 3 lives, no role and no team, having
        // never joined one.
        assertEquals(3, data("bob").getLivesRemaining());
        assertNull(data("bob").getRole());
        assertNull(data("bob").getTeamId());
    }

    @Test
    void status() {
        activeGame(3, "alice");
        // A zombie kill counts as a PvE death, and 3 lives minus 1 shows as two red hearts and one
        // grey.
        run("hurt alice 30 zombie", "respawn alice", "alice: /civ status");
        assertTrue(printed("[alice] §7Équipe : §crouge§r"), out.toString());
        assertTrue(printed("[alice] §7Vies   : §c❤❤§8❤"), out.toString());
        assertTrue(printed("[alice] §7Kills  : §e0 §7| Morts: §e1 §7(PvE: 1)"), out.toString());
    }

    @Test
    void statusWithoutTeamWhenEliminated() {
        activeGame(1, "alice", "bob");
        run("hurt bob 30", "bob: /civ status");
        assertTrue(printed("[bob] §7Équipe : §8Aucune équipe"), out.toString());
        // The heart bar shows no red and one grey heart: 0 lives left out of 1.
        assertTrue(printed("[bob] §7Vies   : §c§8❤"), out.toString());
        assertTrue(printed("[bob] §4☠ ÉLIMINÉ"), out.toString());
    }

    @Test
    void ecoAdminPartClampedToZeroOne() {
        CivTeam t = new CivTeam("t", "T", ChatFormatting.RED);
        for (int i = 0; i < 2; i++) {
            UUID u = UUID.randomUUID();
            t.addMember(u);
            t.setRole(u, PlayerRole.WORKER);
        }
        // Two workers and an admin economy score of 80 set up the blend checked below.
        t.setScoreEconomyAdmin(80);
        cfg.setWeight(GameConfig.W_ECO_ADMIN_PART, 1.5);
        // 1.5 is clamped to 1, so only the admin 80 counts; -1 is clamped to 0, leaving the
        // workers' 20; 0.75 gives 0.75 × 80 + 0.25 × 20 = 65.
        assertEquals(80, calc.calculateEconomyScore(t));
        cfg.setWeight(GameConfig.W_ECO_ADMIN_PART, -1);
        assertEquals(20, calc.calculateEconomyScore(t));
        cfg.setWeight(GameConfig.W_ECO_ADMIN_PART, 0.75);
        assertEquals(65, calc.calculateEconomyScore(t));
    }

    @Test
    void floorsAndRounding() {
        CivTeam t = new CivTeam("t", "T", ChatFormatting.RED);
        t.setBonusOrganization(5);
        for (int i = 0; i < 4; i++) {
            t.incrementPvEDeaths();
            if (i < 3) t.addAdvancement();
        }
        // With 4 PvE deaths at a penalty weight of 3, the bonus comes out as 0, the floor, despite
        // organisation 5 and three advancements.
        cfg.setWeight(GameConfig.W_PVE_DEATH_PENALTY, 3);
        assertEquals(0, calc.calculateBonusScore(t));
        t.setScoreArchitecture(10);
        assertEquals(10, calc.calculateTotal(t));
        // Battle points of -50 would drive the total below zero, but the total is floored at 0
        // instead of becoming -40.
        t.addBattlePoints(-50);
        assertEquals(0, calc.calculateTotal(t));

        CivTeam r = new CivTeam("r", "R", ChatFormatting.BLUE);
        r.setScoreEconomyAdmin(5);
        r.setScoreArchitecture(7);
        cfg.setWeight(GameConfig.W_ECO_MULT, 3);
        cfg.setWeight(GameConfig.W_ARCHI_MULT, 0.5);
        // An admin economy of 5 with multiplier 3 and architecture 7 with multiplier 0.5 total 13
        // after rounding.
        assertEquals(13, calc.calculateTotal(r));
    }

    @Test
    void playerDataLoadSkipsAnUnknownRoleAndMarksAMissingGameId() {
        CompoundTag old = new CompoundTag();
        old.putString("role", "WIZARD");
        // Loading a tag whose only entry is an unknown role name yields no role, and the missing
        // game id reads back as -1.
        PlayerGameData o = PlayerGameData.deserializeNBT(old);
        assertNull(o.getRole());
        assertEquals(-1L, o.getLastGameId());
    }
}
