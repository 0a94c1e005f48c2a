package com.norrenex.event;

import com.norrenex.CivHome;
import com.norrenex.common.ModAttachments;
import com.norrenex.game.CivGameManager;
import com.norrenex.game.CivTeam;
import com.norrenex.game.GamePhase;
import com.norrenex.game.PlayerGameData;
import com.norrenex.game.PlayerRole;
import com.norrenex.network.PacketSender;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Gère les événements de jeu :
 * - Mort d'un joueur (perte de vie, élimination après N vies)
 * - Kill PvP (statistiques) -> broadcast global si EN COURS
 * - Mort PvE (statistiques - entity mobs/environment)
 * - Intégrité en combat (FIGHTER +10%)
 */
public class GameEventHandler {

    // ── Mort d'un joueur ─────────────────────────────────────────
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onPlayerDeath(LivingDeathEvent event) {
        // Only deaths of players inside the game world count, and only while the game is active.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!CivHome.contains(player)) return;
        MinecraftServer server = player.server;
        CivGameManager manager = CivGameManager.get(server);
        if (!manager.isActive()) return;

        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);

        // Kill ou PvE ?
        Entity killerEntity = event.getSource().getEntity();
        // A self-inflicted kill counts as PvE, so it never adds a kill to the player's own stats.
        boolean isPvP = killerEntity instanceof ServerPlayer && killerEntity != player;

        if (isPvP) {
            // This runs before loseLife() below, which is why the kill message subtracts one life
            // itself.
            handlePvpKill((ServerPlayer) killerEntity, player, manager, data);
        } else {
            // PvE ou Environnement (lave, chute)
            data.addPveDeath();
            CivTeam team = manager.getTeamOfPlayer(player.getUUID());
            if (team != null) team.incrementPvEDeaths();
        }

        // Perte de vie dans tous les cas
        data.loseLife();
        data.addDeath();

        CivTeam team = manager.getTeamOfPlayer(player.getUUID());
        if (team != null) team.incrementDeaths();

        // The isEliminated() check keeps an already eliminated player from being announced again.
        // Such a player gets no message at all.
        if (data.getLivesRemaining() <= 0 && !data.isEliminated()) {
            data.setEliminated(true);
            broadcastElimination(player, server);
        } else if (data.getLivesRemaining() > 0) {
            player.sendSystemMessage(Component.literal(
                "§c☠ Vous avez perdu une vie. Il vous reste §e" + data.getLivesRemaining() + " vie(s)§c."
            ));
        }

        // Snapshot immédiat des vies / morts / kills du joueur.
        manager.snapshotPlayer(player);

        PacketSender.sendPlayerData(player, manager);
        manager.setDirty();
    }

    private void handlePvpKill(ServerPlayer killer, ServerPlayer victim,
                               CivGameManager manager, PlayerGameData victimData) {
        PlayerGameData killerData = killer.getData(ModAttachments.PLAYER_GAME_DATA);
        killerData.addKill();

        CivTeam killerTeam = manager.getTeamOfPlayer(killer.getUUID());
        if (killerTeam != null) killerTeam.incrementKills();

        // Broadcast global kill message
        String killerName = killer.getName().getString();
        String victimName = victim.getName().getString();
        String killerTag = killerData.hasRole() ? killerData.getRole().getFormattedName() : "§7Sans rôle§r";
        String victimTag = victimData.hasRole() ? victimData.getRole().getFormattedName() : "§7Sans rôle§r";
        String killerTeamName = killerTeam != null ? killerTeam.getFormattedName() : "§8Sans équipe§r";
        CivTeam victimTeam = manager.getTeamOfPlayer(victim.getUUID());
        String victimTeamName = victimTeam != null ? victimTeam.getFormattedName() : "§8Sans équipe§r";
        // The victim's life is only removed after this method returns, so it is subtracted here.
        // For example, 2 lives left shows "1 vie(s)". It is floored at 0.
        int livesAfter = Math.max(0, victimData.getLivesRemaining() - 1);

        Component killMsg = Component.literal(
            "§c⚔ §e" + killerName + " §7(" + killerTag + "§7/" + killerTeamName + "§7)"
            + " §ca tué §e" + victimName + " §7(" + victimTag + "§7/" + victimTeamName + "§7)"
            + " §7[" + livesAfter + " vie(s) restante(s)]"
        );
        // Sent only to players in the game world.
        for (ServerPlayer p : CivHome.players(killer.server)) {
            p.sendSystemMessage(killMsg);
        }

        // Sauvegarde tout de suite les nouvelles stats du tueur
        manager.snapshotPlayer(killer);
        PacketSender.sendPlayerData(killer, manager);
    }

    private void broadcastElimination(ServerPlayer player, MinecraftServer server) {
        Component msg = Component.literal(
            "§4☠ §l" + player.getName().getString() + " §r§4a perdu sa dernière vie et est éliminé!"
        );
        for (ServerPlayer p : CivHome.players(server)) {
            p.sendSystemMessage(msg);
        }
    }

    // ── Effets de rôle en combat ─────────────────────────────────
    // On met aussi à jour la logique "in-combat" ici, pour inclure PvE.
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onLivingDamagePre(LivingDamageEvent.Pre event) {
        // Non-player targets pass the next filter, so mobs hit by players in the game world still
        // receive role modifiers and are tracked.
        if (event.getEntity().level().isClientSide()) return;
        // Filtre early : si c'est un ServerPlayer hors du monde de jeu, on skip.
        // On garde tout si l'entité n'est PAS un joueur.
        if (event.getEntity() instanceof ServerPlayer target && !CivHome.contains(target)) return;
        MinecraftServer server = ((ServerLevel) event.getEntity().level()).getServer();
        CivGameManager manager = CivGameManager.get(server);

        Entity attacker = event.getSource().getEntity();

        // Mode pause : annule les dégâts entre joueurs.
        // On le teste AVANT le filtre `isActive()`.
        if (manager.getPhase() == GamePhase.PAUSED) {
            if (attacker instanceof ServerPlayer && event.getEntity() instanceof ServerPlayer) {
                event.setNewDamage(0f);
            }
            return;
        }

        if (!manager.isActive()) return;

        long currentTick = event.getEntity().level().getGameTime();

        // Marque "in-combat" sur la cible quel que soit l'attaquant
        if (event.getEntity() instanceof ServerPlayer victim) {
            PlayerGameData vData = victim.getData(ModAttachments.PLAYER_GAME_DATA);
            vData.setLastCombatTick(currentTick);
        }

        if (!(attacker instanceof ServerPlayer attackerPlayer) || !CivHome.contains(attackerPlayer)) return;

        PlayerGameData aData = attackerPlayer.getData(ModAttachments.PLAYER_GAME_DATA);
        aData.setLastCombatTick(currentTick);

        // Fighter : +10% dégâts infligés contre un joueur
        if (aData.getRole() == PlayerRole.FIGHTER && event.getEntity() instanceof ServerPlayer) {
            event.setNewDamage(event.getNewDamage() * 1.10f);
        }

        // Fighter défenseur : -10% dégâts reçus (uniquement devant un joueur)
        if (event.getEntity() instanceof ServerPlayer hurtPlayer && attacker instanceof ServerPlayer) {
            PlayerGameData vData = hurtPlayer.getData(ModAttachments.PLAYER_GAME_DATA);
            if (vData.getRole() == PlayerRole.FIGHTER) {
                event.setNewDamage(event.getNewDamage() * 0.90f);
            }
        }
    }

    // ── Tracking des dégâts subis/infligés après réduction ────────
    @SubscribeEvent
    public void onLivingDamagePost(LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;
        // Filtre early : skip si victime est ServerPlayer hors du monde de jeu
        if (event.getEntity() instanceof ServerPlayer target && !CivHome.contains(target)) return;
        MinecraftServer server = ((ServerLevel) event.getEntity().level()).getServer();
        if (!CivGameManager.get(server).isActive()) return;

        // Post reads the damage after the Pre modifiers, so the stats hold the Fighter-adjusted
        // amount.
        float dmg = event.getNewDamage();

        if (event.getEntity() instanceof ServerPlayer victim) {
            victim.getData(ModAttachments.PLAYER_GAME_DATA).addDmgTaken(dmg);
        }
        Entity attacker = event.getSource().getEntity();
        // Damage dealt to mobs also counts for the attacker, as long as he is in the game world.
        if (attacker instanceof ServerPlayer attackerPlayer && CivHome.contains(attackerPlayer)) {
            attackerPlayer.getData(ModAttachments.PLAYER_GAME_DATA).addDmgDealt(dmg);
        }
    }

    // ── Succès (advancements) : comptés pour l'équipe ─────────────
    @SubscribeEvent
    public void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!CivHome.contains(player)) return;
        // Only advancements shown to players count: recipe unlocks have no display.
        if (event.getAdvancement().value().display().isEmpty()) return;
        CivGameManager manager = CivGameManager.get(player.server);
        if (!manager.isActive()) return;
        CivTeam team = manager.getTeamOfPlayer(player.getUUID());
        if (team == null) return;
        team.addAdvancement();
        manager.setDirty();
    }

    // ── Conservation des données et rappel de rôle au respawn ─────
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Only clones caused by death copy the data here. The copy carries lives, role, team and
        // stats over to the new entity.
        if (!event.isWasDeath()) return;
        PlayerGameData oldData = event.getOriginal().getData(ModAttachments.PLAYER_GAME_DATA);
        PlayerGameData newData = oldData.copy();
        event.getEntity().setData(ModAttachments.PLAYER_GAME_DATA, newData);
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!CivHome.contains(player)) return;
        MinecraftServer server = player.server;
        CivGameManager manager = CivGameManager.get(server);
        // Respawns in the lobby or after the game ends leave the game mode and attributes as they
        // are.
        if (!manager.getPhase().isRunningOrPaused()) return;

        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);

        if (data.isEliminated()) {
            // Deferred to a later server task, so the game mode and attributes are applied to the
            // respawned entity after event handling ends.
            server.execute(() -> {
                player.setGameMode(GameType.SPECTATOR);
                player.sendSystemMessage(Component.literal(
                    "§4Vous avez été éliminé. Vous êtes maintenant spectateur. §7(résurrection possible)"
                ));
            });
        } else if (data.hasRole()) {
            server.execute(() -> RoleEffectHandler.applyRoleAttributes(player, data.getRole()));
        }

        // Resynchronise les données du joueur après le respawn
        PacketSender.sendPlayerData(player, manager);
    }
}
