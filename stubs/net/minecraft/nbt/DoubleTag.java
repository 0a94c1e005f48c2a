// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An immutable double tag. */
public class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) {
        this.data = data;
    }

    public static DoubleTag valueOf(double data) {
        return new DoubleTag(data);
    }

    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }

    @Override
    public DoubleTag copy() {
        return this;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeDouble(data);
    }

    @Override
    public String getAsString() {
        return data + "d";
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
        return (float) data;
    }

    /**
     * Compares bit patterns, so a NaN tag equals a NaN tag and 0.0 differs from -0.0; the game's
     * DoubleTag compares the values with ==, where the opposite holds in both cases.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof DoubleTag other && Double.doubleToLongBits(data) == Double.doubleToLongBits(other.data));
    }

    @Override
    public int hashCode() {
        return Double.hashCode(data);
    }

    private static int floorInt(double value) {
        return (int) Math.floor(value);
    }
}
