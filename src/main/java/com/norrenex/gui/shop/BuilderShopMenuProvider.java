/*
 * Names the Builder's Shop in gold text and creates a new BuilderShopMenu each time it is opened.
 * It holds no fields, so one instance can serve any player.
 */
package com.norrenex.gui.shop;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * A {@link MenuProvider} that opens the Builder's Shop GUI.
 */
public class BuilderShopMenuProvider implements MenuProvider {

    @Override
    public Component getDisplayName() {
        return Component.literal("§6Builder's Shop");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new BuilderShopMenu(containerId, playerInventory);
    }
}
