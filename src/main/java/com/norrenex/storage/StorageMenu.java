/*
 * Lays out a storage's slots: the container fills slots 0–53 in six rows of nine, followed by the
 * player's main inventory and hotbar. quickMoveStack sends shift-clicked stacks between the
 * storage group and the player group. The container's startOpen runs in the constructor and its
 * stopOpen in removed, so each opening is paired with a close. Validity checks are passed on to
 * the container.
 */
package com.norrenex.storage;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu d'un stockage étendu : les 54 emplacements, puis l'inventaire (54–80) et la barre (81–89).
 */
public abstract class StorageMenu extends AbstractContainerMenu {

    /**
     * ROWS sets the slot count here and the panel height in StorageScreen. ROWS × 9 must match
     * StorageBlockEntity.SIZE.
     */
    public static final int ROWS = 6;

    private final Container container;

    protected StorageMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container) {
        super(type, containerId);
        this.container = container;
        container.startOpen(playerInventory.player);

        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                // Slot index is col + row·9, placed on an 18-pixel grid from (8, 18). For example,
                // row 2, column 3 is container slot 21, drawn at (62, 54).
                addSlot(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        // invY = 18 + 6·18 + 13 = 139, which leaves a 13-pixel gap under the storage rows for the
        // inventory label. The hotbar then sits at invY + 58 = 197.
        int invY = 18 + ROWS * 18 + 13;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indexes 9–35 are the main grid; the + 9 skips hotbar indexes
                // 0–8, which the next loop adds last.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, invY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, invY + 58));
        }
    }

    /** Shift-clic : du stockage vers l'inventaire, ou de l'inventaire vers le stockage. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // index is a menu slot index: 0–53 is storage, and 54 to slots.size() − 1 is the player's
        // slots.
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int storageEnd = ROWS * 9;
        // From storage, the stack fills the player's slots, searching from the end (reverse =
        // true), so the hotbar is tried first. From the player, it fills storage starting at slot
        // 0.
        boolean moved = index < storageEnd
                ? moveItemStackTo(stack, storageEnd, slots.size(), true)
                : moveItemStackTo(stack, 0, storageEnd, false);
        // Returning EMPTY when nothing moved tells the caller to stop. Returning the pre-move copy
        // reports that at least part of the stack moved.
        if (!moved) return ItemStack.EMPTY;
        // stack is the slot's live stack, shrunk in place by moveItemStackTo. When it is drained
        // the slot is cleared; otherwise setChanged flags the partial change so it gets synced.
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // stopOpen pairs with the startOpen in the constructor and runs after the base class has
        // handled the carried item.
        container.stopOpen(player);
    }
}
