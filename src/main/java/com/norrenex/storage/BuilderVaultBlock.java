/*
 * Builder Vault block: a StorageBlock locked to the BUILDER role. It creates a
 * BuilderVaultBlockEntity, so a builder's right-click opens that entity's 54-slot storage.
 */
package com.norrenex.storage;

import com.norrenex.game.PlayerRole;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BuilderVaultBlock extends StorageBlock {

    public BuilderVaultBlock(Properties properties) {
        super(properties, PlayerRole.BUILDER);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BuilderVaultBlockEntity(pos, state);
    }
}
