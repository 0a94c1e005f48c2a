// Stand-in for Mojang's Brigadier (not served by any registry here): written from its callers, only the members the project calls.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getTotalLength();

    int getCursor();

    boolean canRead(int length);

    boolean canRead();

    char peek();
}
