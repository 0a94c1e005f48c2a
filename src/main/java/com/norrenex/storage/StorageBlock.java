/*
 * On a server-side empty-hand right-click, fetches the block entity at the clicked position. It
 * opens that entity as a menu when the player's game-data role equals the role the subclass passed
 * in. Otherwise it sends a red message naming the role. Subclasses supply only the role and their
 * block entity.
 */
package com.norrenex.storage;

import com.norrenex.common.ModAttachments;
import com.norrenex.game.PlayerRole;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Bloc de stockage étendu (Builder Vault, Worker Depot) : un clic droit ouvre son stockage, pour le rôle du bloc seulement.
 */
public abstract class StorageBlock extends Block implements EntityBlock {

    private final PlayerRole role;

    protected StorageBlock(Properties properties, PlayerRole role) {
        super(properties);
        this.role = role;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server acts. If the position holds no StorageBlockEntity, nothing is opened and
        // no message is sent, but the click still counts as handled.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof StorageBlockEntity storage) {
            if (player.getData(ModAttachments.PLAYER_GAME_DATA).getRole() == role) player.openMenu(storage);
            else player.sendSystemMessage(Component.literal("§cSeuls les " + role.getDisplayName() + "s peuvent ouvrir ce stockage."));
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server. Either result stops the interaction from passing on to other handlers.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
