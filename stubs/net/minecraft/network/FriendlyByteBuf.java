// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

/**
 * Packet buffer over a netty ByteBuf, adding Minecraft's encodings: VarInt/VarLong, length-prefixed
 * UTF-8 strings, enums as VarInt ordinals, UUIDs as two longs and NBT. Unlike the game's class it
 * does not extend ByteBuf; {@link #unwrap()} gives the wrapped buffer.
 */
public class FriendlyByteBuf {
    public static final int DEFAULT_MAX_STRING_LENGTH = 32767;
    private static final int MAX_VARINT_SIZE = 5;
    private static final int MAX_VARLONG_SIZE = 10;
    /** Quota for NBT read from the network, as the game's 2 MiB default. */
    private static final long NBT_QUOTA = 2_097_152L;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    /** The wrapped netty buffer. */
    public ByteBuf unwrap() {
        return source;
    }

    // ── VarInt / VarLong ──────────────────────────────────────────────────────

    /** Writes 7 bits per byte, low groups first, high bit set when more follow (1 to 5 bytes). */
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int readVarInt() {
        int result = 0;
        int size = 0;
        byte b;
        do {
            b = source.readByte();
            result |= (b & 0x7F) << (size++ * 7);
            if (size > MAX_VARINT_SIZE) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 0x80) != 0);
        return result;
    }

    public FriendlyByteBuf writeVarLong(long value) {
        while ((value & ~0x7FL) != 0L) {
            source.writeByte((int) (value & 0x7FL) | 0x80);
            value >>>= 7;
        }
        source.writeByte((int) value);
        return this;
    }

    public long readVarLong() {
        long result = 0L;
        int size = 0;
        byte b;
        do {
            b = source.readByte();
            result |= (long) (b & 0x7F) << (size++ * 7);
            if (size > MAX_VARLONG_SIZE) {
                throw new RuntimeException("VarLong too big");
            }
        } while ((b & 0x80) != 0);
        return result;
    }

    // ── Strings ──────────────────────────────────────────────────────────────

    public FriendlyByteBuf writeUtf(String string) {
        return writeUtf(string, DEFAULT_MAX_STRING_LENGTH);
    }

    /**
     * Writes the VarInt UTF-8 byte length, then the bytes. A null string throws
     * NullPointerException; more than maxLength chars (or more than 3 * maxLength bytes) throws
     * IllegalArgumentException.
     */
    public FriendlyByteBuf writeUtf(String string, int maxLength) {
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + string.length()
                    + " characters, max " + maxLength + ")");
        }
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        int maxBytes = maxEncodedBytes(maxLength);
        if (bytes.length > maxBytes) {
            throw new IllegalArgumentException("String too big (was " + bytes.length
                    + " bytes encoded, max " + maxBytes + ")");
        }
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        return readUtf(DEFAULT_MAX_STRING_LENGTH);
    }

    /** Reads a string written by {@link #writeUtf(String, int)}; over-long input throws. */
    public String readUtf(int maxLength) {
        int maxBytes = maxEncodedBytes(maxLength);
        int length = readVarInt();
        if (length > maxBytes) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed ("
                    + length + " > " + maxBytes + ")");
        }
        if (length < 0) {
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        }
        int readable = source.readableBytes();
        if (length > readable) {
            throw new IllegalStateException("Not enough bytes in buffer, expected " + length + ", but got " + readable);
        }
        String string = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.skipBytes(length);
        if (string.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed ("
                    + string.length() + " > " + maxLength + ")");
        }
        return string;
    }

    private static int maxEncodedBytes(int maxChars) {
        return (int) Math.min((long) maxChars * 3L, Integer.MAX_VALUE);
    }

    // ── Enums, UUIDs ──────────────────────────────────────────────────────────

    /** Writes the constant's ordinal as a VarInt. */
    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> enumClass) {
        return enumClass.getEnumConstants()[readVarInt()];
    }

    /** Writes the most significant long, then the least significant one. */
    public FriendlyByteBuf writeUUID(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits());
        source.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() {
        return new UUID(source.readLong(), source.readLong());
    }

    // ── NBT ───────────────────────────────────────────────────────────────────

    /**
     * Writes a nullable tag: a single 0 byte for null, otherwise the tag's type byte followed by
     * its payload (the unnamed form the game uses on the network), uncompressed.
     */
    public FriendlyByteBuf writeNbt(Tag tag) {
        if (tag == null) {
            source.writeByte(Tag.TAG_END);
            return this;
        }
        try (ByteBufOutputStream out = new ByteBufOutputStream(source)) {
            out.writeByte(tag.getId());
            tag.write(out);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to write NBT", e);
        }
        return this;
    }

    /** Reads what {@link #writeNbt(Tag)} wrote: null for the 0 byte, else the compound. */
    public CompoundTag readNbt() {
        int readerIndex = source.readerIndex();
        byte type = source.readByte();
        if (type == Tag.TAG_END) {
            return null;
        }
        if (type != Tag.TAG_COMPOUND) {
            throw new IllegalStateException("Not a compound tag: type " + type);
        }
        // NbtIo reads the named form, so the unnamed payload is re-framed: the type byte and an
        // empty name (length 0) come first, then the payload straight from the buffer. Nothing
        // buffers ahead, so the reader index ends just after the tag.
        InputStream framed = new SequenceInputStream(
                new ByteArrayInputStream(new byte[] {Tag.TAG_COMPOUND, 0, 0}),
                new ByteBufInputStream(source));
        try {
            return NbtIo.read(new DataInputStream(framed), NbtAccounter.create(NBT_QUOTA));
        } catch (IOException e) {
            source.readerIndex(readerIndex);
            throw new IllegalStateException("Failed to read NBT", e);
        }
    }

    // ── Plain values ──────────────────────────────────────────────────────────

    public FriendlyByteBuf writeLong(long value) {
        source.writeLong(value);
        return this;
    }

    public long readLong() {
        return source.readLong();
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public byte readByte() {
        return source.readByte();
    }

    public FriendlyByteBuf writeShort(int value) {
        source.writeShort(value);
        return this;
    }

    public short readShort() {
        return source.readShort();
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }

    public double readDouble() {
        return source.readDouble();
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public int writerIndex() {
        return source.writerIndex();
    }

    public int readerIndex() {
        return source.readerIndex();
    }
}
