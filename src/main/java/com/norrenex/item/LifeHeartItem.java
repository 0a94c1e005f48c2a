package com.norrenex.item;

import com.norrenex.NorreNex;
import com.norrenex.common.ModAttachments;
import com.norrenex.event.RoleEffectHandler;
import com.norrenex.game.CivGameManager;
import com.norrenex.game.PlayerGameData;
import com.norrenex.network.PacketSender;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/**
 * Cœur de vie permettant de ressusciter un coéquipier éliminé à proximité.
 *
 * Mécaniques :
 *  - Clic droit dans les 5 blocs autour d'un spectateur-coéquipier :
 *    → le joueur éliminé revient en survival, soigné complètement, avec 1 vie
 *  - Si aucun coéquipier éliminé à proximité :
 *    → ajoute +1 vie au joueur tenant l'item (max définie dans la config)
 *
 * Cooldown : 30 secondes après une utilisation réussie.
 * Non-consommable en mode créatif, consommable sinon.
 */
public class LifeHeartItem extends Item {

    /** Rayon en blocs dans lequel les coéquipiers peuvent être ressuscités. */
    private static final double REVIVE_RANGE = 5.0;

    /**
     * Stacks to 16 and has no food properties, so right-click goes only through use().
     */
    public LifeHeartItem() {
        super(new Properties()
                .stacksTo(16)
                .rarity(Rarity.UNCOMMON)
                // Nourriture n'est PAS définie — l'item ne se mange pas
        );
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // All effects run on the server; the client just passes. The cast below relies on this
        // check.
        if (level.isClientSide()) return InteractionResultHolder.pass(stack);
        ServerPlayer serverPlayer = (ServerPlayer) player;

        CivGameManager manager = CivGameManager.get(serverPlayer.server);
        if (!manager.isActive()) {
            player.sendSystemMessage(Component.literal("§cLa partie n'est pas en cours."));
            return InteractionResultHolder.fail(stack);
        }

        PlayerGameData myData = serverPlayer.getData(ModAttachments.PLAYER_GAME_DATA);
        if (!myData.hasTeam()) {
            player.sendSystemMessage(Component.literal("§cVous n'êtes pas dans une équipe."));
            return InteractionResultHolder.fail(stack);
        }

        // ── Tentative de résurrection d'un coéquipier éliminé ────────────────
        Optional<ServerPlayer> eliminatedTeammate = findEliminatedTeammate(serverPlayer, manager, myData.getTeamId());

        // Reviving takes priority: when an eliminated teammate is in range, the user's own lives
        // are not touched.
        if (eliminatedTeammate.isPresent()) {
            revivePlayer(eliminatedTeammate.get(), manager);
            player.sendSystemMessage(Component.literal("§a✨ Vous avez ressuscité §e"
                    + eliminatedTeammate.get().getName().getString() + "§a!"));
            eliminatedTeammate.get().sendSystemMessage(
                    Component.literal("§a✨ Vous avez été ressuscité par §e" + player.getName().getString() + "§a!")
            );
        }
        // ── Sinon : ajout d'une vie au joueur ────────────────────────────────
        else {
            // Self-use is capped at the configured livesPerPlayer. At or above it, the call fails
            // before the item is consumed or the cooldown starts.
            if (myData.getLivesRemaining() >= manager.getConfig().livesPerPlayer) {
                player.sendSystemMessage(Component.literal("§cVous avez déjà le nombre de vies maximum."));
                return InteractionResultHolder.fail(stack);
            }
            myData.addLife();
            PacketSender.sendPlayerData(serverPlayer, manager);
            player.sendSystemMessage(Component.literal("§a❤ Vous avez gagné une vie ! ("
                    + myData.getLivesRemaining() + " vies)"));
        }

        // Consommation de l'item (sauf créatif)
        if (!player.isCreative()) {
            // Only reached on success, since every failing branch returned earlier.
            stack.shrink(1);
        }

        // Cooldown manuel (30 secondes = 600 ticks)
        serverPlayer.getCooldowns().addCooldown(this, 600);
        // The 600-tick cooldown (30 s at 20 ticks per second) applies even in creative, and only
        // after a successful use.
        return InteractionResultHolder.success(stack);
    }

    /**
     * Cherche un coéquipier spectateur éliminé dans le rayon de REVIVE_RANGE blocs.
     */
    private Optional<ServerPlayer> findEliminatedTeammate(ServerPlayer user, CivGameManager manager, String teamId) {
        // Searches only players in the user's own level. When several qualify, the first in list
        // order is revived.
        return user.serverLevel().players().stream()
                .filter(p -> p != user)
                .filter(p -> p.isSpectator())
                .filter(p -> {
                    PlayerGameData d = p.getData(ModAttachments.PLAYER_GAME_DATA);
                    // Requires both the spectator game mode and the eliminated flag. A target with
                    // no team id never matches.
                    return d.isEliminated() && teamId.equals(d.getTeamId());
                })
                .filter(p -> p.distanceTo(user) <= REVIVE_RANGE)
                .findFirst();
    }

    /**
     * Ressuscite un joueur éliminé : le ramène en survival avec toute sa santé
     * et lui attribue 1 vie.
     */
    private void revivePlayer(ServerPlayer target, CivGameManager manager) {
        PlayerGameData data = target.getData(ModAttachments.PLAYER_GAME_DATA);
        data.setEliminated(false);
        // Comes back with exactly 1 life, whatever livesPerPlayer is.
        data.setLivesRemaining(1); // Reprend avec 1 seule vie

        target.setGameMode(GameType.SURVIVAL);
        // The role's attributes come back first, so health is restored to the role's maximum.
        RoleEffectHandler.applyRoleAttributes(target, data.getRole());
        target.setHealth(target.getMaxHealth()); // Soin complet au revivre

        // Synchronisation
        PacketSender.sendPlayerData(target, manager);
        manager.snapshotPlayer(target);

        NorreNex.LOGGER.info("[NorreNex] {} a été ressuscité.", target.getName().getString());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                 List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.literal("§7Clic droit : ressusciter un coéquipier éliminé"));
        tooltipComponents.add(Component.literal("§7ou ajouter une vie à vous-même."));
        // The cast truncates 5.0 to 5.
        tooltipComponents.add(Component.literal("§8Portée de résurrection : " + (int) REVIVE_RANGE + " blocs"));
    }
}
