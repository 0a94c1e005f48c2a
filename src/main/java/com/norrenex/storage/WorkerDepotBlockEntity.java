/*
 * Block entity of the Worker Depot. It registers under the WORKER_DEPOT_BE type, and when
 * StorageBlock opens it, it builds a server-side WorkerDepotMenu wired directly to its own item
 * container. Slot edits made through the menu therefore change the stored, saved items.
 */
package com.norrenex.storage;

import com.norrenex.common.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public class WorkerDepotBlockEntity extends StorageBlockEntity {

    public WorkerDepotBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.WORKER_DEPOT_BE.get(), pos, state);
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new WorkerDepotMenu(containerId, playerInventory, getItems());
    }
}
