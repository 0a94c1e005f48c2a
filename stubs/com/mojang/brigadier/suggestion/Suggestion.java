// Stand-in for Mojang's Brigadier (not served by any registry here): written from its callers, only the members the project calls.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

import java.util.Objects;

/**
 * Brigadier's suggestion also holds an optional tooltip, which expand passes on and equals and
 * hashCode compare; this stub has none, so equality rests on range and text alone.
 */
public class Suggestion implements Comparable<Suggestion> {
    private final StringRange range;
    private final String text;

    public Suggestion(final StringRange range, final String text) {
        this.range = range;
        this.text = text;
    }

    public StringRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }

    /** The same suggestion widened to cover {@code range}, padding its text with the command's characters. */
    public Suggestion expand(final String command, final StringRange range) {
        if (range.equals(this.range)) {
            return this;
        }
        final StringBuilder out = new StringBuilder();
        if (range.getStart() < this.range.getStart()) {
            out.append(command, range.getStart(), this.range.getStart());
        }
        out.append(text);
        if (range.getEnd() > this.range.getEnd()) {
            out.append(command, this.range.getEnd(), range.getEnd());
        }
        return new Suggestion(range, out.toString());
    }

    @Override
    public int compareTo(final Suggestion o) {
        return text.compareTo(o.text);
    }

    public int compareToIgnoreCase(final Suggestion b) {
        return text.compareToIgnoreCase(b.text);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Suggestion)) {
            return false;
        }
        final Suggestion that = (Suggestion) o;
        return range.equals(that.range) && text.equals(that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(range, text);
    }

    @Override
    public String toString() {
        return "Suggestion{range=" + range + ", text='" + text + "'}";
    }
}
