// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public class DisplayInfo {

    public DisplayInfo(Component title) {
    }
}
