// Stand-in for Mojang's Brigadier (not served by any registry here): written from its callers, only the members the project calls.
package com.mojang.brigadier.context;

public class ParsedArgument<S, T> {
    private final T result;

    public ParsedArgument(final int start, final int end, final T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
