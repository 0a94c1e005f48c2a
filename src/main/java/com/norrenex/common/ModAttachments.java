/*
 * Declares the per-holder PlayerGameData attachment and how it is saved. A fresh instance is made
 * through PlayerGameData::new on first access, and saving and loading both go through
 * PlayerGameData's own NBT conversion.
 */
package com.norrenex.common;

import com.norrenex.NorreNex;
import com.norrenex.game.PlayerGameData;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, NorreNex.MOD_ID);

    /**
     * Registered under the id norrenex:player_game_data. Saved data is stored under that id, so
     * renaming it orphans existing data.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerGameData>> PLAYER_GAME_DATA =
        ATTACHMENT_TYPES.register("player_game_data", () ->
            AttachmentType.builder(PlayerGameData::new)
                .serialize(new IAttachmentSerializer<CompoundTag, PlayerGameData>() {
                    @Override
                    public PlayerGameData read(IAttachmentHolder holder, CompoundTag tag, HolderLookup.Provider provider) {
                        // The holder and registry provider are ignored, and the tag alone rebuilds
                        // the data.
                        return PlayerGameData.deserializeNBT(tag);
                    }

                    @Nullable
                    @Override
                    public CompoundTag write(PlayerGameData attachment, HolderLookup.Provider provider) {
                        return attachment.serializeNBT();
                    }
                })
                .build()
        );
}
