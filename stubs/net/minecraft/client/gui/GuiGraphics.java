// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Draws nothing: it records each string, filled rectangle and item drawn, one line each, for the console to print. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) {
    }

    public List<String> drawn() { return drawn; }
    public PoseStack pose() { return pose; }

    private String at(int x, int y) { return "(" + (x + pose.offsetX()) + "," + (y + pose.offsetY()) + ")"; }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        drawn.add("text " + at(x, y) + " " + text);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add("fill " + at(minX, minY) + "-" + at(maxX, maxY) + String.format(" #%08X", color));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        drawn.add("item " + at(x, y) + " " + stack.getItem() + " x" + stack.getCount() + " \"" + stack.getHoverName().getString() + "\"");
    }

    /** The count and bars over an item; the stand-in printed the count with the item. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
    }
}
