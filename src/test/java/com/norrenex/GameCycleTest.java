/*
 * Covers the game's time line and its saved state: phase changes driven by ticks and commands,
 * pause time that does not count, the HUD and end ranking, saves and loads, team pre-assignment by
 * name, and reading GameConfig from NBT. The time assertions compare the manager's elapsed and
 * remaining tick counts at now() against hand-worked sums.
 */
package com.norrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrenex.game.GameConfig;
import com.norrenex.game.GamePhase;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class GameCycleTest extends ModTestBase {

    /**
     * The manager's time methods take the overworld game time, so every time assertion reads the
     * clock through now().
     */
    private long now() {
        return server.overworld().getGameTime();
    }

    @Test
    void gameCycle() {
        // alice starts with argument 2 and gets one extra life during role selection. After 11999
        // ticks the phase is still role selection.
        run("login alice", "op alice", "/civ team create rouge red", "alice: /civ team join rouge",
            "/civ team create bleu blue", "alice: /civ start 2", "/civ player addlife alice", "tick 11999");
        assertEquals(GamePhase.ROLE_SELECTION, manager().getPhase());
        // The 12000th tick ends the default role-selection period and the game becomes active.
        run("tick 1");
        assertTrue(printed("[alice] §a⚔ §lLa partie est maintenant ACTIVE!"), out.toString());
        // 4 = the default 3 lives plus the life added during selection.
        assertEquals(4, manager().getSnapshot(player("alice").getUUID()).getInt("lives"));

        run("/civ score eco rouge 10", "tick 100", "hud");
        // 100 active ticks is 5 s, so a two-hour game shows 1h 59m 55s remaining.
        assertTrue(printed("[hud] bossbar ⏱ Temps restant: §e1h 59m 55s"), out.toString());
        // The 10 economy points given to rouge appear as a score of 5 on the HUD.
        assertTrue(printed("[hud] text (4,60) §7#1 §crouge §r§e5"), out.toString());

        // pause followed by resume announces the restart, and /civ phase paused then moves
        // straight to PAUSED.
        run("alice: /civ pause", "alice: /civ resume", "alice: /civ phase paused");
        assertTrue(printed("[alice] §a▶ §lLa partie REPREND!"), out.toString());
        assertEquals(GamePhase.PAUSED, manager().getPhase());

        take();
        // After stop, the ranking lists rouge first with 5 points and bleu with 0, and the HUD no
        // longer shows the boss bar.
        run("alice: /civ stop", "hud");
        assertTrue(printed("[alice] §6🥇 §crouge§r §r— §e5 pts"), out.toString());
        assertTrue(printed("[alice] §7🥈 §9bleu§r §r— §e0 pts"), out.toString());
        assertFalse(printed("bossbar"), out.toString());

        // reset returns to the lobby with no teams, takes alice out of her team, and puts her back
        // at 3 lives.
        run("alice: /civ reset");
        assertEquals(GamePhase.LOBBY, manager().getPhase());
        assertTrue(manager().getAllTeams().isEmpty());
        assertNull(data("alice").getTeamId());
        assertEquals(3, data("alice").getLivesRemaining());
    }


    @Test
    void saves() {
        // bob has 4 lives when partie1 is saved. Both players then gain a life and bob logs out
        // before the load.
        run("login alice", "login bob", "/civ team create rouge red", "alice: /civ team join rouge",
            "bob: /civ team join rouge", "/civ start", "/civ phase active", "/civ player addlife bob",
            "/civ save partie1", "/civ saves", "/civ player addlife alice", "/civ player addlife bob",
            "logout bob", "/civ load partie1");
        assertTrue(printed("[console]   §epartie1"), out.toString());
        // Loading always announces the save's name and leaves the game paused.
        assertTrue(printed("[alice] §d💾 §lPartie « partie1 » chargée. §r§7Phase: §bEn pause"), out.toString());
        assertEquals(GamePhase.PAUSED, manager().getPhase());
        // alice goes back to her 3 lives from the save, dropping the life added after it.
        assertEquals(3, data("alice").getLivesRemaining());

        run("login bob");
        assertTrue(printed("[bob] §d💾 Vos données de partie ont été restaurées depuis la sauvegarde."), out.toString());
        // bob was offline during the load, so his saved 4 lives are restored when he logs back in.
        assertEquals(4, data("bob").getLivesRemaining());
    }

    @Test
    void presets() {
        // Bob is assigned with a capital letter, carol is assigned and then removed, and teams are
        // locked before either of them logs in.
        run("login alice", "/civ team create rouge red", "/civ preset assign Bob rouge", "/civ preset assign carol rouge",
            "/civ preset remove carol", "/civ preset lock true", "/civ preset list", "login bob", "login carol");
        assertTrue(printed("[console] §aBob pré-assigné à l'équipe §erouge §7(sera appliqué à sa connexion)"), out.toString());
        assertTrue(printed("[console] §6§lPré-assignations §7(équipes §cverrouillées§7) :"), out.toString());
        // The list shows "bob" in lower case, so names are matched without regard to case. carol
        // does not appear after her removal.
        assertTrue(printed("[console]   §ebob §7→ §brouge"), out.toString());
        assertFalse(printed("§ecarol §7→"), out.toString());
        assertTrue(printed("[bob] §a★ Vous avez été placé dans l'équipe §crouge§r §apar les admins."), out.toString());
        assertEquals("rouge", data("bob").getTeamId());
        // carol's removed assignment leaves her without a team when she logs in.
        assertNull(data("carol").getTeamId());
        assertTrue(manager().isTeamsLocked());
    }

    @Test
    void presetAssignSaysAppliedOnlyWhenThePlayerWasPlaced() {
        // alice already founded bleu and bob has no team when both are pre-assigned to rouge.
        run("login alice", "login bob", "/civ team create rouge red", "alice: /civ team create bleu blue",
            "/civ preset assign alice rouge", "/civ preset assign bob rouge");
        assertTrue(printed("[console] §aalice pré-assigné à l'équipe §erouge §7(sera appliqué à sa connexion)"), out.toString());
        // Only the teamless bob is moved now. alice's message says it will apply at her next
        // login, and she stays in bleu.
        assertTrue(printed("[console] §abob pré-assigné à l'équipe §erouge §7(appliqué immédiatement)"), out.toString());
        assertEquals("bleu", data("alice").getTeamId());
        assertEquals("rouge", data("bob").getTeamId());
    }

    @Test
    void gameConfigLoadDropsUnknownWeightsAndKeepsMissingDefaults() {
        // The tag has one known weight, one unknown weight and a game duration, and leaves every
        // other field out.
        CompoundTag weights = new CompoundTag();
        weights.putDouble(GameConfig.W_KILL_VALUE, 25.0);
        weights.putDouble("retired_weight", 9.0);
        CompoundTag tag = new CompoundTag();
        tag.putLong("gameDuration", 1234L);
        tag.put("weights", weights);

        GameConfig cfg = GameConfig.load(tag);
        assertEquals(25.0, cfg.w(GameConfig.W_KILL_VALUE));
        // The unknown key is dropped, and the weight map's keys come out in WEIGHT_KEYS order.
        assertFalse(cfg.getWeights().containsKey("retired_weight"));
        assertEquals(GameConfig.WEIGHT_KEYS, java.util.List.copyOf(cfg.getWeights().keySet()));
        // Missing fields keep their defaults: beacon weight 100, role selection 12000 ticks and 3
        // lives. The given kill weight and duration are read as provided.
        assertEquals(100.0, cfg.w(GameConfig.W_BEACON));
        assertEquals(1234L, cfg.gameDurationTicks);
        assertEquals(12000L, cfg.roleSelectionDurationTicks);
        assertEquals(3, cfg.livesPerPlayer);
    }

    @Test
    void timeFrozenDuringPause() {
        // After 100 ticks of role selection, the 20000 ticks spent paused do not count.
        run("login alice", "/civ team create rouge red", "/civ start 1", "tick 100", "/civ pause", "tick 20000");
        assertEquals(GamePhase.PAUSED, manager().getPhase());
        // 11900 = 12000 − 100, the role-selection time that remains.
        assertEquals(11900L, manager().getRemainingDisplayTicks(now()));
        // After resuming, 11899 more ticks leave one tick of selection; the next tick reaches
        // 12000 and the game becomes active.
        run("/civ resume", "tick 11899");
        assertEquals(GamePhase.ROLE_SELECTION, manager().getPhase());
        run("tick 1");
        assertEquals(GamePhase.ACTIVE, manager().getPhase());

        run("tick 100", "/civ pause", "tick 500");
        assertEquals(100L, manager().getElapsedTicks(now()));
        // Start argument 1 gives 72000 ticks, so 72000 − 100 = 71900 remain, and the 500 paused
        // ticks are not counted.
        assertEquals(71900L, manager().getRemainingDisplayTicks(now()));
        // The restart happens while paused. Resuming and 50 more ticks give 100 + 50 = 150 elapsed
        // and 71850 remaining, so the time played survives the restart.
        restart();
        run("/civ resume", "tick 50");
        assertEquals(150L, manager().getElapsedTicks(now()));
        assertEquals(71850L, manager().getRemainingDisplayTicks(now()));
    }

    @Test
    void loadKeepsTheTimePlayedBeforeTheSave() {
        // 1000 active ticks are saved, then 300 more pass before the load.
        run("login alice", "/civ team create rouge red", "/civ start 1", "/civ phase active", "tick 1000",
            "/civ save partie1", "tick 300", "/civ load partie1");
        assertEquals(GamePhase.PAUSED, manager().getPhase());
        // The load restores the 1000 ticks elapsed at the save, not 1300, and leaves the game
        // paused.
        assertEquals(1000L, manager().getElapsedTicks(now()));
    }
}
