/*
 * Draws the shop panel as one flat, translucent dark fill with no texture. The constructor makes
 * the panel 200 pixels tall and moves the inventory label down to y 97 so it clears the catalogue
 * rows. renderLabels draws the default title and inventory labels first, then adds a grey
 * shift-click hint near the bottom edge.
 */
package com.norrenex.gui.shop;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Screen for the Builder's Shop: the 45 catalogue slots above the player's inventory. A purchase
 * is BuilderShopMenu's own, on shift-click.
 */
public class BuilderShopScreen extends AbstractContainerScreen<BuilderShopMenu> {

    public BuilderShopScreen(BuilderShopMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // imageHeight must be set here, before init runs, because AbstractContainerScreen centres
        // the panel from imageWidth and imageHeight during init.
        this.imageHeight = 200;
        this.inventoryLabelY = 97;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xEE1E140A);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);
        // Label coordinates are relative to the panel's top-left corner, so y 188 keeps the hint
        // inside the 200-pixel panel, below the hotbar row.
        guiGraphics.drawString(font, "§7Shift-clic pour acheter", 8, 188, 0xAAAAAA, false);
    }
}
