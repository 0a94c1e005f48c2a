/*
 * Client screen of the Builder Vault menu; its size and drawing all come from StorageScreen.
 */
package com.norrenex.storage;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class BuilderVaultScreen extends StorageScreen<BuilderVaultMenu> {

    public BuilderVaultScreen(BuilderVaultMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }
}
