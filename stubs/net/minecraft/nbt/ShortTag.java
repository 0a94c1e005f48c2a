// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An immutable short tag. */
public class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) {
        this.data = data;
    }

    public static ShortTag valueOf(short data) {
        return new ShortTag(data);
    }

    @Override
    public byte getId() {
        return TAG_SHORT;
    }

    @Override
    public ShortTag copy() {
        return this;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeShort(data);
    }

    @Override
    public String getAsString() {
        return data + "s";
    }

    @Override
    public long getAsLong() {
        return (long) data;
    }

    @Override
    public int getAsInt() {
        return (int) data;
    }

    @Override
    public short getAsShort() {
        return (short) ((int) data & 0xFFFF);
    }

    @Override
    public byte getAsByte() {
        return (byte) ((int) data & 0xFF);
    }

    @Override
    public double getAsDouble() {
        return (double) data;
    }

    @Override
    public float getAsFloat() {
        return (float) data;
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ShortTag other && data == other.data);
    }

    @Override
    public int hashCode() {
        return data;
    }
}
