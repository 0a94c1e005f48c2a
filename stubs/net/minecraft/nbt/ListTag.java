// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A list of tags that all have the same type. The element type is fixed by the first element
 * added and goes back to {@link Tag#TAG_END} when the list becomes empty. A tag of another type
 * is refused: {@link #add(Tag)} returns false, {@link #add(int, Tag)} and
 * {@link #set(int, Tag)} throw UnsupportedOperationException.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** The type id shared by the elements, or {@link Tag#TAG_END} for a list never filled. */
    public byte getElementType() {
        return type;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public boolean add(Tag tag) {
        if (!accepts(tag)) return false;
        list.add(tag);
        type = tag.getId();
        modCount++;
        return true;
    }

    @Override
    public void add(int index, Tag tag) {
        if (index < 0 || index > list.size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + list.size());
        }
        if (!accepts(tag)) throw refused(tag);
        list.add(index, tag);
        type = tag.getId();
        modCount++;
    }

    @Override
    public Tag set(int index, Tag tag) {
        Tag previous = list.get(index);
        boolean onlyElement = list.size() == 1;
        Objects.requireNonNull(tag, "tag");
        if (tag.getId() == TAG_END || (!onlyElement && tag.getId() != type)) throw refused(tag);
        list.set(index, tag);
        type = tag.getId();
        return previous;
    }

    @Override
    public Tag remove(int index) {
        Tag removed = list.remove(index);
        if (list.isEmpty()) type = TAG_END;
        modCount++;
        return removed;
    }

    @Override
    public void clear() {
        list.clear();
        type = TAG_END;
        modCount++;
    }

    /** The compound at index, or a new empty CompoundTag when out of range or not a compound. */
    public CompoundTag getCompound(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag compound) {
            return compound;
        }
        return new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.list.add(tag.copy());
        }
        copy.type = type;
        return copy;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(list.isEmpty() ? TAG_END : type);
        output.writeInt(list.size());
        for (Tag tag : list) {
            tag.write(output);
        }
    }

    @Override
    public String getAsString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(list.get(i));
        }
        return sb.append(']').toString();
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ListTag other && list.equals(other.list));
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    private boolean accepts(Tag tag) {
        Objects.requireNonNull(tag, "tag");
        if (tag.getId() == TAG_END) return false;
        return list.isEmpty() || type == TAG_END || tag.getId() == type;
    }

    private UnsupportedOperationException refused(Tag tag) {
        return new UnsupportedOperationException("Trying to add tag of type " + tag.getId()
                + " to list of " + type);
    }
}
