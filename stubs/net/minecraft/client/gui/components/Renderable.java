// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);
}
