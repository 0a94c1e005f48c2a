// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.client.gui;

/** The stand-in's font: every character is 6 pixels wide, formatting codes take none. */
public class Font {
    public int width(String text) {
        return text == null ? 0 : text.replaceAll("\u00a7.", "").length() * 6;
    }
}
