// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.nbt;

/** Thrown while reading NBT when the byte quota or the nesting depth is exceeded. */
public class NbtAccounterException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NbtAccounterException(String message) {
        super(message);
    }
}
