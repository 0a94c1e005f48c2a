// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

/** An immutable string tag, written in modified UTF-8 with an unsigned short length. */
public class StringTag implements Tag {
    private static final StringTag EMPTY = new StringTag("");

    private final String data;

    private StringTag(String data) {
        this.data = Objects.requireNonNull(data, "Null string not allowed");
    }

    public static StringTag valueOf(String data) {
        return data.isEmpty() ? EMPTY : new StringTag(data);
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public StringTag copy() {
        return this;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeUTF(data);
    }

    /** The raw string (unquoted). */
    @Override
    public String getAsString() {
        return data;
    }

    /** The quoted, escaped SNBT form. */
    @Override
    public String toString() {
        return quoteAndEscape(data);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof StringTag other && data.equals(other.data));
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    /** Quotes with " (or ' when the text holds " but no '), escaping backslashes and the quote. */
    static String quoteAndEscape(String text) {
        char quote = text.indexOf('"') >= 0 && text.indexOf('\'') < 0 ? '\'' : '"';
        StringBuilder sb = new StringBuilder(text.length() + 2).append(quote);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == quote) sb.append('\\');
            sb.append(c);
        }
        return sb.append(quote).toString();
    }
}
