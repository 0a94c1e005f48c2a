/*
 * Declares the mod's two storage blocks, the vault and the depot, together with an item for each
 * and the block entity type each one uses. Blocks go into BLOCKS and block entities into
 * BLOCK_ENTITY_TYPES. The items go into ModItems.ITEMS as a side effect of this class loading.
 */
package com.norrenex.common;

import com.norrenex.NorreNex;
import com.norrenex.storage.BuilderVaultBlock;
import com.norrenex.storage.BuilderVaultBlockEntity;
import com.norrenex.storage.WorkerDepotBlock;
import com.norrenex.storage.WorkerDepotBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS =
        DeferredRegister.createBlocks(NorreNex.MOD_ID);

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, NorreNex.MOD_ID);

    /**
     * Breaking the vault takes hardness 3.5 and explosions face resistance 6.0. The depot below
     * uses the lower values 2.5 and 4.0.
     */
    public static final DeferredBlock<BuilderVaultBlock> BUILDER_VAULT =
        BLOCKS.register("builder_vault", () ->
            new BuilderVaultBlock(BlockBehaviour.Properties.of()
                .mapColor(MapColor.GOLD)
                .strength(3.5f, 6.0f)
                .sound(SoundType.METAL)));

    /**
     * The item takes the block's id, norrenex:builder_vault. It is added to ModItems.ITEMS when this
     * class loads.
     */
    public static final DeferredHolder<Item, BlockItem> BUILDER_VAULT_ITEM =
        ModItems.ITEMS.registerSimpleBlockItem(BUILDER_VAULT);

    public static final DeferredBlock<WorkerDepotBlock> WORKER_DEPOT =
        BLOCKS.register("worker_depot", () ->
            new WorkerDepotBlock(BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .strength(2.5f, 4.0f)
                .sound(SoundType.WOOD)));

    /**
     * Follows the same pattern as the vault item and gives the depot its item under
     * norrenex:worker_depot.
     */
    public static final DeferredHolder<Item, BlockItem> WORKER_DEPOT_ITEM =
        ModItems.ITEMS.registerSimpleBlockItem(WORKER_DEPOT);

    /**
     * Shares the id builder_vault with the block without clashing, because it lives in the block
     * entity registry. BUILDER_VAULT.get() runs only when this supplier does, after the block
     * exists.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BuilderVaultBlockEntity>> BUILDER_VAULT_BE =
        BLOCK_ENTITY_TYPES.register("builder_vault", () ->
            BlockEntityType.Builder.of(BuilderVaultBlockEntity::new, BUILDER_VAULT.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WorkerDepotBlockEntity>> WORKER_DEPOT_BE =
        BLOCK_ENTITY_TYPES.register("worker_depot", () ->
            BlockEntityType.Builder.of(WorkerDepotBlockEntity::new, WORKER_DEPOT.get()).build(null));
}
