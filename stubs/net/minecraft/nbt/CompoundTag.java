// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * A map of names to tags. The typed getters never throw for an absent key or a tag of another
 * type: they give 0, false, "", or a new empty (unstored) compound or list.
 */
public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, Tag> tags = new HashMap<>();

    public CompoundTag() {
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    // ── Writing values ─────────────────────────────────────────────────────

    /** Stores the tag under key; returns the tag it replaced, or null. */
    public Tag put(String key, Tag value) {
        return tags.put(Objects.requireNonNull(key, "key"),
                Objects.requireNonNull(value, "Null value for key " + key));
    }

    public void putByte(String key, byte value) {
        put(key, ByteTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        put(key, IntTag.valueOf(value));
    }

    public void putLong(String key, long value) {
        put(key, LongTag.valueOf(value));
    }

    public void putFloat(String key, float value) {
        put(key, FloatTag.valueOf(value));
    }

    public void putDouble(String key, double value) {
        put(key, DoubleTag.valueOf(value));
    }

    public void putString(String key, String value) {
        put(key, StringTag.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        put(key, ByteTag.valueOf(value));
    }

    /** Stores the UUID as an int array of 4 ints, most significant first. */
    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        put(key, new IntArrayTag(new int[] {
                (int) (most >> 32), (int) most, (int) (least >> 32), (int) least }));
    }

    // ── Reading values ─────────────────────────────────────────────────────

    /** The stored tag, or null. */
    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public byte getByte(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0 : n.getAsByte();
    }

    public int getInt(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0 : n.getAsInt();
    }

    public long getLong(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0L : n.getAsLong();
    }

    public float getFloat(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0.0F : n.getAsFloat();
    }

    public double getDouble(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0.0 : n.getAsDouble();
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    /** The string under key, or "" when absent or not a string tag. */
    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    /**
     * The stored compound itself (changes to it show in this tag), or a new empty compound, not
     * stored, when the key is absent or holds another type.
     */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * The stored list itself, or a new empty, unstored list when the key is absent, holds another
     * type, or holds a non-empty list whose elements are not of elementType.
     */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list) {
            if (!list.isEmpty() && list.getElementType() != elementType) {
                return new ListTag();
            }
            return list;
        }
        return new ListTag();
    }

    /** True when key holds an int array of length 4, the form {@link #putUUID} writes. */
    public boolean hasUUID(String key) {
        return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4;
    }

    /** Reads a UUID written by {@link #putUUID}; throws IllegalArgumentException otherwise. */
    public UUID getUUID(String key) {
        Tag tag = tags.get(key);
        if (!(tag instanceof IntArrayTag a) || a.getAsIntArray().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type int array of length 4, but found "
                    + (tag == null ? "nothing" : tag.toString()) + ".");
        }
        int[] v = a.getAsIntArray();
        long most = ((long) v[0] << 32) | (v[1] & 0xFFFFFFFFL);
        long least = ((long) v[2] << 32) | (v[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }

    // ── Whole-map operations ────────────────────────────────────────────────

    /** The live key set: removing a key from it removes the entry. */
    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            copy.tags.put(e.getKey(), e.getValue().copy());
        }
        return copy;
    }

    /** Writes each entry (type byte, name, payload) and then the end byte 0. */
    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            Tag tag = e.getValue();
            output.writeByte(tag.getId());
            output.writeUTF(e.getKey());
            tag.write(output);
        }
        output.writeByte(TAG_END);
    }

    @Override
    public String getAsString() {
        List<String> keys = new ArrayList<>(tags.keySet());
        keys.sort(null);
        StringBuilder sb = new StringBuilder("{");
        for (String key : keys) {
            if (sb.length() > 1) sb.append(',');
            sb.append(SIMPLE_KEY.matcher(key).matches() ? key : StringTag.quoteAndEscape(key))
                    .append(':')
                    .append(tags.get(key));
        }
        return sb.append('}').toString();
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof CompoundTag other && tags.equals(other.tags));
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    private NumericTag numeric(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }
}
