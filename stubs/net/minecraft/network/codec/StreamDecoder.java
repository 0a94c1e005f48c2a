// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.network.codec;

/** Reads a value of type T from a buffer of type I. */
@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
