// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.nbt;

/** Keeps track of the (approximate) memory a read of NBT data allocates, against a quota. */
public class NbtAccounter {
    private final long quota;
    private long usage;

    private NbtAccounter(long quota) {
        this.quota = quota;
    }

    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter(Long.MAX_VALUE);
    }

    /** Adds bytes to the usage; throws NbtAccounterException when the quota would be exceeded. */
    public void accountBytes(long bytes) {
        if (bytes < 0) {
            throw new IllegalArgumentException("Tried to account NBT tag with negative size: " + bytes);
        }
        if (bytes > quota - usage) {
            throw new NbtAccounterException("Tried to read NBT tag that was too big; tried to allocate: "
                    + (usage + bytes) + " bytes where max allowed: " + quota);
        }
        usage += bytes;
    }
}
