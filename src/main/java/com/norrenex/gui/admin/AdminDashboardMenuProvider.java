/*
 * Supplies the dashboard's title and builds an AdminDashboardMenu for the container id the server
 * assigns. Access is checked afterwards by the menu's stillValid, which requires permission level
 * 2.
 */
package com.norrenex.gui.admin;

import com.norrenex.game.CivGameManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * A {@link MenuProvider} for the Admin Dashboard.
 */
public class AdminDashboardMenuProvider implements MenuProvider {

    @SuppressWarnings("unused")
    private final CivGameManager manager;

    public AdminDashboardMenuProvider(CivGameManager manager) {
        this.manager = manager;
    }

    @Override
    public Component getDisplayName() {
        // §4 is the dark red formatting code, which colours the title.
        return Component.literal("§4Admin Dashboard");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The player argument is not passed on, because the menu itself checks permission each
        // time it is validated.
        return new AdminDashboardMenu(containerId, playerInventory);
    }
}
