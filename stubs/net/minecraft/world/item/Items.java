// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The game's items that the project names, and the items of the stand-in's blocks. */
public class Items {
    /**
     * AIR is a plain BlockItem in this stub, unlike Minecraft, which registers a dedicated
     * AirItem.
     */
    public static final Item AIR = registerBlock(Blocks.AIR);
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item ANDESITE = registerBlock(Blocks.ANDESITE);
    public static final Item POLISHED_ANDESITE = registerBlock(Blocks.POLISHED_ANDESITE);
    public static final Item COPPER_ORE = registerBlock(Blocks.COPPER_ORE);
    public static final Item DEEPSLATE_COPPER_ORE = registerBlock(Blocks.DEEPSLATE_COPPER_ORE);
    public static final Item OAK_PLANKS = registerBlock(Blocks.OAK_PLANKS);
    public static final Item GOLD_INGOT = register("gold_ingot");
    /**
     * In this stub each name from here on is a plain Item with no block, unlike Minecraft, where
     * each is a BlockItem. So its description id reads item.minecraft.<name> instead of the game's
     * block.minecraft.<name>.
     */
    public static final Item SMOOTH_STONE = register("smooth_stone");
    public static final Item POLISHED_DIORITE = register("polished_diorite");
    public static final Item POLISHED_GRANITE = register("polished_granite");
    public static final Item STONE_BRICKS = register("stone_bricks");
    public static final Item MOSSY_STONE_BRICKS = register("mossy_stone_bricks");
    public static final Item CHISELED_STONE_BRICKS = register("chiseled_stone_bricks");
    public static final Item DEEPSLATE_BRICKS = register("deepslate_bricks");
    public static final Item DEEPSLATE_TILES = register("deepslate_tiles");
    public static final Item OAK_LOG = register("oak_log");
    public static final Item DARK_OAK_LOG = register("dark_oak_log");
    public static final Item SPRUCE_LOG = register("spruce_log");
    public static final Item STRIPPED_OAK_LOG = register("stripped_oak_log");
    public static final Item GLASS = register("glass");
    public static final Item TINTED_GLASS = register("tinted_glass");
    public static final Item IRON_BLOCK = register("iron_block");
    public static final Item GOLD_BLOCK = register("gold_block");
    public static final Item COPPER_BLOCK = register("copper_block");
    public static final Item QUARTZ_BLOCK = register("quartz_block");
    public static final Item SMOOTH_QUARTZ = register("smooth_quartz");
    public static final Item CHISELED_QUARTZ_BLOCK = register("chiseled_quartz_block");
    public static final Item PRISMARINE = register("prismarine");
    public static final Item PRISMARINE_BRICKS = register("prismarine_bricks");
    public static final Item SEA_LANTERN = register("sea_lantern");
    public static final Item GLOWSTONE = register("glowstone");
    public static final Item SHROOMLIGHT = register("shroomlight");
    public static final Item GRASS_BLOCK = register("grass_block");
    public static final Item PODZOL = register("podzol");
    public static final Item MOSS_BLOCK = register("moss_block");
    public static final Item MYCELIUM = register("mycelium");

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }

    private static Item registerBlock(Block block) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
    }
}
