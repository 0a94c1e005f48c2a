// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor WOOD = new MapColor(0x8F7748);
    public static final MapColor GOLD = new MapColor(0xFAEE4D);

    private MapColor(int col) {}
}
