// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An immutable float tag. */
public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    public static FloatTag valueOf(float data) {
        return new FloatTag(data);
    }

    @Override
    public byte getId() {
        return TAG_FLOAT;
    }

    @Override
    public FloatTag copy() {
        return this;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeFloat(data);
    }

    @Override
    public String getAsString() {
        return data + "f";
    }

    @Override
    public long getAsLong() {
        return (long) Math.floor(data);
    }

    @Override
    public int getAsInt() {
        return floorInt(data);
    }

    @Override
    public byte getAsByte() {
        return (byte) (floorInt(data) & 0xFF);
    }

    @Override
    public double getAsDouble() {
        return data;
    }

    @Override
    public float getAsFloat() {
        return data;
    }

    /**
     * Compares bit patterns, so a NaN tag equals a NaN tag and 0.0f differs from -0.0f; the game's
     * FloatTag compares the values with ==, where the opposite holds in both cases.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof FloatTag other && Float.floatToIntBits(data) == Float.floatToIntBits(other.data));
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(data);
    }

    private static int floorInt(double value) {
        return (int) Math.floor(value);
    }
}
