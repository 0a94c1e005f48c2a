// Stand-in for Mojang's Brigadier (not served by any registry here): written from its callers, only the members the project calls.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.Map;

public class CommandContext<S> {
    private static final Map<Class<?>, Class<?>> BOXED = Map.of(
        boolean.class, Boolean.class, byte.class, Byte.class, short.class, Short.class,
        char.class, Character.class, int.class, Integer.class, long.class, Long.class,
        float.class, Float.class, double.class, Double.class);

    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final Command<S> command;

    public CommandContext(final S source, final Map<String, ParsedArgument<S, ?>> arguments, final Command<S> command) {
        this.source = source;
        this.arguments = arguments;
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(final String name, final Class<V> clazz) {
        final ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        final Object result = argument.getResult();
        final Class<?> wanted = BOXED.getOrDefault(clazz, clazz);
        if (wanted.isInstance(result)) {
            return (V) result;
        }
        throw new IllegalArgumentException("Argument '" + name + "' is defined as "
            + result.getClass().getSimpleName() + ", not " + clazz);
    }

    public Command<S> getCommand() {
        return command;
    }
}
