/*
 * Checks that the mod's registry entries resolve, then drives the team, role and participation
 * rules through console lines. The registry test compares each deferred holder's id with the key
 * its value has in the matching registry. The other tests log players in and run /civ commands as
 * them or as the console. They then assert on printed chat lines and on team and player data read
 * back through manager() and data().
 */
package com.norrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrenex.common.ModAttachments;
import com.norrenex.common.ModBlocks;
import com.norrenex.common.ModItems;
import com.norrenex.common.ModMenuTypes;
import com.norrenex.game.CivTeam;
import com.norrenex.game.PlayerRole;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadAndTeamsTest extends ModTestBase {

    /** The holder's value is registered under the holder's id. */
    private static <T> void registered(Registry<T> registry, DeferredHolder<T, ? extends T> holder) {
        // getKey looks the live value up in the registry, so equality with the holder's id shows
        // the value sits under exactly that id; the id string doubles as the failure message.
        assertEquals(holder.getId(), registry.getKey(holder.get()), holder.getId().toString());
    }

    @Test
    void loadTheMod() {
        registered(BuiltInRegistries.ITEM, ModItems.LIFE_HEART);
        registered(BuiltInRegistries.BLOCK, ModBlocks.BUILDER_VAULT);
        registered(BuiltInRegistries.BLOCK, ModBlocks.WORKER_DEPOT);
        registered(BuiltInRegistries.ITEM, ModBlocks.BUILDER_VAULT_ITEM);
        registered(BuiltInRegistries.ITEM, ModBlocks.WORKER_DEPOT_ITEM);
        registered(BuiltInRegistries.BLOCK_ENTITY_TYPE, ModBlocks.BUILDER_VAULT_BE);
        registered(BuiltInRegistries.BLOCK_ENTITY_TYPE, ModBlocks.WORKER_DEPOT_BE);
        // All five menu types go through the same lookup in the built-in menu registry.
        for (var menu : List.of(ModMenuTypes.BUILDER_SHOP, ModMenuTypes.ADMIN_DASHBOARD, ModMenuTypes.TEAM_MANAGEMENT,
                ModMenuTypes.BUILDER_VAULT, ModMenuTypes.WORKER_DEPOT)) {
            registered(BuiltInRegistries.MENU, menu);
        }
        // Attachment types live in NeoForge's own registry, not in a built-in one.
        registered(NeoForgeRegistries.ATTACHMENT_TYPES, ModAttachments.PLAYER_GAME_DATA);
    }

    @Test
    void participantsLimitedToTheHomeWorld() {
        run("login alice", "login bob", "/civ team create rouge red", "alice: /civ team join rouge",
            "bob: /civ team join rouge", "/civ start", "/civ phase active");
        // take() empties the output, so the check that bob printed nothing only covers the pause
        // and what follows it.
        take();
        // bob leaves the overworld before the pause, so he gets no pause line and, one tick later,
        // is not on the timer boss bar.
        run("dim bob minecraft:the_nether", "/civ pause", "tick");
        assertTrue(printed("[alice] §b⏸ §lPartie mise en PAUSE"));
        assertFalse(printed("[bob]"), out.toString());
        assertFalse(manager().getTimerBossBar().getPlayers().contains(player("bob")));

        // Back in the overworld, bob counts as a participant again and receives the resume line.
        run("dim bob minecraft:overworld", "/civ resume");
        assertTrue(printed("[bob] §a▶ §lLa partie REPREND!"), out.toString());
    }

    @Test
    void teams() {
        // bob creates bleu without giving a colour, and carol joins alice's rouge, which is why
        // rouge lists 2 members and carol shows no role.
        run("login alice", "login bob", "login carol", "op alice",
            "alice: /civ team create rouge red", "bob: /civ team create bleu", "carol: /civ team join rouge",
            "/civ team list", "/civ team info rouge", "bob: /civ team info");
        assertTrue(printed("[bob] §aÉquipe §9bleu§r §acréée ! Vous l'avez rejointe."), out.toString());
        assertTrue(printed("[console]   §crouge§r §7— 2 membre(s)"), out.toString());
        assertTrue(printed("[console]   §a●§r §ecarol §7— §8Sans rôle"), out.toString());
        // Run without a name, team info describes bob's own team, which has only him.
        assertTrue(printed("[bob] §7Membres (1) :"), out.toString());

        // The delete by op alice is what removes bleu: bob is told, the team is gone and his team
        // id is cleared.
        run("carol: /civ team leave", "carol: /civ team delete bleu", "alice: /civ team delete bleu");
        assertTrue(printed("[carol] §7Vous avez quitté votre équipe."), out.toString());
        assertFalse(manager().getTeam("rouge").hasMember(player("carol").getUUID()));
        assertTrue(printed("[bob] §cVotre équipe a été supprimée par un admin."), out.toString());
        assertNull(manager().getTeam("bleu"));
        assertNull(data("bob").getTeamId());
    }

    @Test
    void teamNamesOutsideTheStoredFormFindTheTeam() {
        // The team is created and addressed as Red-Team throughout, yet after the delete red_team
        // is looked up and is null. The join, which brings the count to 2, and the info both
        // succeed with no not-found line.
        run("login alice", "login bob", "op alice", "alice: /civ team create Red-Team red", "bob: /civ team join Red-Team",
            "bob: /civ team info Red-Team", "alice: /civ team delete Red-Team");
        assertTrue(printed("[bob] §aVous avez rejoint l'équipe"), out.toString());
        assertTrue(printed("[bob] §7Membres (2) :"), out.toString());
        assertNull(manager().getTeam("red_team"));
        assertFalse(printed("introuvable"), out.toString());
    }

    @Test
    void roles() {
        // alice takes Builder before Fighter is blocked, so only bob's later choice is refused.
        // The blocked list and the role info, which shows +2 hearts, both mark Fighter.
        run("login alice", "login bob", "op alice", "alice: /civ team create rouge red",
            "bob: /civ team join rouge", "alice: /civ start", "alice: /civ role set builder",
            "alice: /civ role block fighter true", "bob: /civ role set fighter", "bob: /civ role blocked",
            "bob: /civ role info fighter");
        assertTrue(printed("[alice] §aRôle choisi : §6Builder§r"), out.toString());
        assertEquals(PlayerRole.BUILDER, data("alice").getRole());
        // The role is kept both in the player's data and in the team, and the two must agree.
        assertEquals(PlayerRole.BUILDER, manager().getTeam("rouge").getRole(player("alice").getUUID()));
        assertTrue(printed("[bob] §cLe rôle §cFighter§r §ca été bloqué par les admins."), out.toString());
        assertTrue(printed("[bob]   §cFighter§r"), out.toString());
        assertTrue(printed("[bob] §cFighter§r §c[BLOQUÉ] §7— +2 cœurs"), out.toString());
        assertNull(data("bob").getRole());
    }

    @Test
    void roleLimitsAndLeaderDemotion() {
        // alice already holds the team's Builder role, so bob's pick is refused and he keeps no
        // role.
        run("login alice", "login bob", "/civ team create rouge red", "alice: /civ team join rouge",
            "bob: /civ team join rouge", "/civ start", "alice: /civ role set builder", "bob: /civ role set builder");
        assertTrue(printed("[bob] §cRôle §6Builder§r §cdéjà pris ou limite atteinte pour votre équipe."), out.toString());
        assertNull(data("bob").getRole());

        // alice may switch from Builder to Leader, but a second Leader is refused for bob.
        run("alice: /civ role set leader", "bob: /civ role set leader");
        assertEquals(PlayerRole.LEADER, data("alice").getRole());
        assertNull(data("bob").getRole());

        // The admin command overrides the self-service limit: alice is warned and stripped of her
        // role, bob becomes the leader, and the team still counts exactly 1 Leader.
        run("/civ player setrole bob leader");
        CivTeam team = manager().getTeam("rouge");
        assertTrue(printed("[alice] §e⚠ bob est le nouveau Leader. Choisissez un autre rôle."), out.toString());
        assertNull(data("alice").getRole());
        assertNull(team.getRole(player("alice").getUUID()));
        assertEquals(player("bob").getUUID(), team.getLeaderUUID());
        assertEquals(1, team.countRole(PlayerRole.LEADER));
    }


    @Test
    void joinAndLeaveRefusedByPhaseAndLock() {
        // With the lock on, both bob's join and alice's leave are refused, hence two lock lines;
        // alice stays in rouge and bob has no team.
        run("login alice", "login bob", "login carol", "/civ team create rouge red", "/civ team create bleu blue",
            "alice: /civ team join rouge", "/civ preset lock true", "bob: /civ team join rouge", "alice: /civ team leave");
        assertEquals(2, out.stream().filter(l -> l.contains("§cLes équipes sont verrouillées par les admins.")).count(), out.toString());
        assertTrue(manager().getTeam("rouge").hasMember(player("alice").getUUID()));
        assertNull(manager().getTeamOfPlayer(player("bob").getUUID()));

        // After /civ start but before the active phase, bob can still join bleu. Once active,
        // carol's join and alice's leave are refused, and pausing does not reopen leaving for bob.
        run("/civ preset lock false", "/civ start", "bob: /civ team join bleu", "/civ phase active",
            "carol: /civ team join rouge", "alice: /civ team leave", "/civ pause", "bob: /civ team leave");
        assertTrue(printed("[carol] §cLa partie est déjà active."), out.toString());
        assertTrue(printed("[alice] §cImpossible de quitter une équipe durant la partie."), out.toString());
        assertTrue(printed("[bob] §cImpossible de quitter une équipe durant la partie."), out.toString());
        assertNull(manager().getTeamOfPlayer(player("carol").getUUID()));
        assertTrue(manager().getTeam("rouge").hasMember(player("alice").getUUID()));
        assertTrue(manager().getTeam("bleu").hasMember(player("bob").getUUID()));
    }
}
