/*
 * Menu of the Worker Depot. The server constructor wraps the block entity's real container. The
 * buffer constructor, used on the client, builds an empty SimpleContainer of
 * StorageBlockEntity.SIZE slots, so the slot layout matches the server's and the server can fill
 * the slots in.
 */
package com.norrenex.storage;

import com.norrenex.common.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class WorkerDepotMenu extends StorageMenu {

    public WorkerDepotMenu(int containerId, Inventory playerInventory, Container container) {
        super(ModMenuTypes.WORKER_DEPOT.get(), containerId, playerInventory, container);
    }

    /**
     * Client side: reads nothing from the buffer; the server syncs the slot contents.
     */
    public WorkerDepotMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory, new SimpleContainer(StorageBlockEntity.SIZE));
    }
}
