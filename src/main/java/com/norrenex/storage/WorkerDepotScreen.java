/*
 * Client screen of the Worker Depot menu; its size and drawing all come from StorageScreen.
 */
package com.norrenex.storage;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class WorkerDepotScreen extends StorageScreen<WorkerDepotMenu> {

    public WorkerDepotScreen(WorkerDepotMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }
}
