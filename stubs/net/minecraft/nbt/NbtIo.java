// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes binary NBT: a named root compound (type byte 10, a modified-UTF name, here
 * always "", then the payload), big-endian, gzip-compressed for the *Compressed methods.
 */
public class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    // ── Compressed (gzip) ─────────────────────────────────────────────────────

    /**
     * Writes the gzip-compressed tag to a temporary file in the same folder, then moves it over
     * path, so an interrupted write never leaves a partial file in place.
     */
    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        // The game's NbtIo writes straight to path with synchronous writes (SYNC, CREATE,
        // TRUNCATE_EXISTING); this stub instead writes a temporary file and moves it over path,
        // and does not sync.
        Path target = path.toAbsolutePath();
        Path dir = target.getParent();
        // Named by hand rather than with Files.createTempFile, whose owner-only permissions would
        // carry over to the final file.
        Path temp = dir.resolve(target.getFileName() + "-" + UUID.randomUUID() + ".tmp");
        boolean moved = false;
        try {
            try (OutputStream out = Files.newOutputStream(temp, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE)) {
                writeCompressed(tag, out);
            }
            try {
                Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
            }
            moved = true;
        } finally {
            if (!moved) {
                Files.deleteIfExists(temp);
            }
        }
    }

    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (InputStream in = Files.newInputStream(path)) {
            return readCompressed(in, accounter);
        }
    }

    /** Writes the gzip-compressed tag to the stream, then closes the stream. */
    public static void writeCompressed(CompoundTag tag, OutputStream output) throws IOException {
        try (DataOutputStream out = new DataOutputStream(
                new BufferedOutputStream(new GZIPOutputStream(output)))) {
            write(tag, out);
        }
    }

    /** Reads a gzip-compressed tag from the stream, then closes the stream. */
    public static CompoundTag readCompressed(InputStream input, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(
                new BufferedInputStream(new GZIPInputStream(input)))) {
            return read(in, accounter);
        }
    }

    // ── Uncompressed ──────────────────────────────────────────────────────────

    /** Writes the tag as a named root compound with the empty name. */
    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        output.writeByte(Tag.TAG_COMPOUND);
        output.writeUTF("");
        tag.write(output);
    }

    /** Reads a named root compound; any other root type throws IOException. */
    public static CompoundTag read(DataInput input, NbtAccounter accounter) throws IOException {
        byte type = input.readByte();
        if (type != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag");
        }
        String name = input.readUTF();
        accounter.accountBytes(28L + 2L * name.length());
        return readCompound(input, accounter, 0);
    }

    // ── Payload readers ───────────────────────────────────────────────────────

    private static Tag readPayload(byte type, DataInput in, NbtAccounter accounter, int depth) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE:
                accounter.accountBytes(9);
                return ByteTag.valueOf(in.readByte());
            case Tag.TAG_INT:
                accounter.accountBytes(12);
                return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG:
                accounter.accountBytes(16);
                return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT:
                accounter.accountBytes(12);
                return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE:
                accounter.accountBytes(16);
                return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: {
                accounter.accountBytes(36);
                String value = in.readUTF();
                accounter.accountBytes(2L * value.length());
                return StringTag.valueOf(value);
            }
            case Tag.TAG_LIST:
                return readList(in, accounter, depth + 1);
            case Tag.TAG_COMPOUND:
                return readCompound(in, accounter, depth + 1);
            case Tag.TAG_INT_ARRAY: {
                int length = readLength(in, accounter, 4);
                int[] data = new int[length];
                for (int i = 0; i < length; i++) data[i] = in.readInt();
                return new IntArrayTag(data);
            }
            default:
                throw new IOException("Invalid tag id: " + type);
        }
    }

    private static int readLength(DataInput in, NbtAccounter accounter, int elementBytes) throws IOException {
        accounter.accountBytes(24);
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Negative array length: " + length);
        }
        accounter.accountBytes((long) elementBytes * length);
        return length;
    }

    private static void checkDepth(int depth) {
        if (depth > MAX_DEPTH) {
            throw new NbtAccounterException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        }
    }

    private static ListTag readList(DataInput in, NbtAccounter accounter, int depth) throws IOException {
        checkDepth(depth);
        accounter.accountBytes(37);
        byte elementType = in.readByte();
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Negative list length: " + length);
        }
        if (elementType == Tag.TAG_END && length > 0) {
            throw new IOException("Missing type on ListTag");
        }
        accounter.accountBytes(4L * length);
        ListTag list = new ListTag();
        for (int i = 0; i < length; i++) {
            Tag element = readPayload(elementType, in, accounter, depth);
            if (!list.add(element)) {
                throw new IOException("Mixed element types in ListTag");
            }
        }
        return list;
    }

    private static CompoundTag readCompound(DataInput in, NbtAccounter accounter, int depth) throws IOException {
        checkDepth(depth);
        accounter.accountBytes(48);
        CompoundTag compound = new CompoundTag();
        byte type;
        while ((type = in.readByte()) != Tag.TAG_END) {
            String key = in.readUTF();
            accounter.accountBytes(28L + 2L * key.length());
            Tag value = readPayload(type, in, accounter, depth);
            if (compound.put(key, value) == null) {
                accounter.accountBytes(36);
            }
        }
        return compound;
    }
}
