// Stand-in for NeoForge 21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Holds a value per attachment type, and saves those that have a serializer under their registry id. */
public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValueSupplier.apply(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        // A null value is stored as given, while NeoForge rejects null data here.
        return (T) attachments.put(type, data);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            IAttachmentSerializer serializer = e.getKey().serializer;
            if (serializer == null) continue;
            Tag written = serializer.write(e.getValue(), provider);
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(e.getKey());
            if (written != null && id != null) tag.put(id.toString(), written);
        }
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            ResourceLocation id = ResourceLocation.tryParse(key);
            AttachmentType type = id == null ? null : NeoForgeRegistries.ATTACHMENT_TYPES.get(id);
            if (type == null || type.serializer == null) continue;
            attachments.put(type, type.serializer.read(this, tag.get(key), provider));
        }
    }

    /** Copies, through their serializers, the attachments marked copyOnDeath (or all, when not a death). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyAttachmentsFrom(AttachmentHolder other, HolderLookup.Provider provider, boolean isDeath) {
        for (Map.Entry<AttachmentType<?>, Object> e : other.attachments.entrySet()) {
            AttachmentType type = e.getKey();
            if (type.serializer == null || isDeath && !type.copyOnDeath) continue;
            // The copy always round-trips through the serializer, while NeoForge uses the type's
            // copy handler, which only defaults to this.
            Tag written = type.serializer.write(e.getValue(), provider);
            if (written != null) attachments.put(type, type.serializer.read(this, written, provider));
        }
    }
}
