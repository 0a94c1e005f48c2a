/*
 * Builds a container menu that holds no slots, under the team-management menu type; shift-clicking
 * moves nothing and the validity check never closes the menu.
 */
package com.norrenex.gui.team;

import com.norrenex.common.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Menu de gestion des équipes, sans emplacement d'inventaire.
 */
public class TeamManagementMenu extends AbstractContainerMenu {

    public TeamManagementMenu(int containerId, Inventory playerInventory) {
        super(ModMenuTypes.TEAM_MANAGEMENT.get(), containerId);
    }

    /**
     * Reads nothing from the buffer and delegates to the plain constructor, so any extra data sent
     * with the menu is ignored.
     */
    public TeamManagementMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slot) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player player) { return true; }
}
