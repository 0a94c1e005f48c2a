/*
 * Worker Depot block: a StorageBlock locked to the WORKER role. It creates a
 * WorkerDepotBlockEntity, so a worker's right-click opens that entity's 54-slot storage.
 */
package com.norrenex.storage;

import com.norrenex.game.PlayerRole;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WorkerDepotBlock extends StorageBlock {

    public WorkerDepotBlock(Properties properties) {
        super(properties, PlayerRole.WORKER);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WorkerDepotBlockEntity(pos, state);
    }
}
