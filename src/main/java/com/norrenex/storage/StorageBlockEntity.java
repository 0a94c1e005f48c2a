/*
 * Holds a role storage's 54 stacks in a single SimpleContainer and keeps them in the block
 * entity's NBT. Subclasses give the BlockEntityType and createMenu, and they hand menus this same
 * container object. Edits made through a menu therefore reach setChanged, which marks the block
 * entity for saving. saveAdditional writes the items into the tag, and loadAdditional reads them
 * back into the existing list.
 */
package com.norrenex.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stockage étendu de 54 emplacements (6 rangées de 9, deux coffres), conservé avec le monde.
 */
public abstract class StorageBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * SIZE is also used by the client menu constructors to build their empty container, and it
     * must equal StorageMenu.ROWS × 9, or slot indexes would not line up.
     */
    public static final int SIZE = 54;

    /**
     * The anonymous subclass forwards setChanged to the block entity, so item changes get saved
     * with the chunk. Its stillValid uses the vanilla check against this block entity, which
     * StorageMenu.stillValid relies on to close an open menu.
     */
    private final SimpleContainer items = new SimpleContainer(SIZE) {
        @Override
        public void setChanged() {
            StorageBlockEntity.this.setChanged();
        }

        @Override
        public boolean stillValid(Player player) {
            return Container.stillValidBlockEntity(StorageBlockEntity.this, player);
        }
    };

    protected StorageBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public Container getItems() {
        return items;
    }

    @Override
    public Component getDisplayName() {
        // The menu title is the block's own name, so each subclass shows its block's name without
        // overriding this method.
        return getBlockState().getBlock().getName();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items.getItems(), registries);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        ContainerHelper.loadAllItems(tag, items.getItems(), registries);
    }
}
