// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Packet buffer over a netty ByteBuf, adding Minecraft's encodings: VarInt, length-prefixed
 * UTF-8 strings and enums as VarInt ordinals. Unlike the game's class it does not extend ByteBuf.
 */
public class FriendlyByteBuf {
    public static final int DEFAULT_MAX_STRING_LENGTH = 32767;
    private static final int MAX_VARINT_SIZE = 5;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    // ── VarInt ────────────────────────────────────────────────────────────────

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

    // ── Enums ─────────────────────────────────────────────────────────────────

    /** Writes the constant's ordinal as a VarInt. */
    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> enumClass) {
        return enumClass.getEnumConstants()[readVarInt()];
    }

    // ── Plain values ──────────────────────────────────────────────────────────

    public FriendlyByteBuf writeLong(long value) {
        source.writeLong(value);
        return this;
    }

    public long readLong() {
        return source.readLong();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public int readableBytes() {
        return source.readableBytes();
    }
}
