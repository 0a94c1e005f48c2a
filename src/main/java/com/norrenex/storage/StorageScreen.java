/*
 * Sizes the panel from StorageMenu.ROWS so its edges match the slot coordinates StorageMenu uses,
 * and fills it with one light-grey colour instead of a texture.
 */
package com.norrenex.storage;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Écran d'un stockage étendu, dessiné par aplats (sans texture).
 */
public abstract class StorageScreen<T extends StorageMenu> extends AbstractContainerScreen<T> {

    protected StorageScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // With six rows, imageHeight is 114 + 108 = 222. The inventory label goes at 222 − 94 =
        // 128, which is 11 pixels above the player inventory row at y 139.
        this.imageHeight = 114 + StorageMenu.ROWS * 18;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
    }
}
