// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** A node of Named Binary Tag data. */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    /** The binary type id of this tag (one of the TAG_* constants). */
    byte getId();

    /** A deep copy (immutable tags may return themselves). */
    Tag copy();

    /** The raw text of a string tag; the SNBT form for every other tag. */
    String getAsString();

    /** Writes this tag's payload (no type byte, no name) in the binary NBT format. */
    void write(DataOutput output) throws IOException;
}
