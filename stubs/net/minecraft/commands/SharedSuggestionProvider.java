// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface SharedSuggestionProvider {

    static CompletableFuture<Suggestions> suggest(final Iterable<String> strings, final SuggestionsBuilder builder) {
        final String typed = builder.getRemainingLowerCase();
        for (final String candidate : strings) {
            if (candidate.toLowerCase(Locale.ROOT).startsWith(typed)) {
                builder.suggest(candidate);
            }
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggest(final Stream<String> strings, final SuggestionsBuilder builder) {
        return suggest((Iterable<String>) strings::iterator, builder);
    }
}
