package com.norrenex.gui.admin;

import com.norrenex.common.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Container menu for the Admin Dashboard GUI.
 *
 * <p>The menu holds no slots; it only gates access to the dashboard screen
 * for players with permission level 2.
 */
public class AdminDashboardMenu extends AbstractContainerMenu {

    /**
     * Constructor used by {@link AdminDashboardMenuProvider}.
     */
    public AdminDashboardMenu(int containerId, Inventory playerInventory) {
        super(ModMenuTypes.ADMIN_DASHBOARD.get(), containerId);
    }

    /**
     * Constructor taking the extra network buffer; the buffer is ignored.
     */
    public AdminDashboardMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Only admins (op level ≥ 2) can use this menu
        return player.hasPermissions(2);
    }
}
