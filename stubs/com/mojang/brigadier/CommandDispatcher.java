// Stand-in for Mojang's Brigadier (not served by any registry here): written from its callers, only the members the project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    /** Best parse first: all input consumed, then no recorded errors, then the furthest cursor. */
    private final Comparator<ParseResults<S>> bestFirst = Comparator
        .<ParseResults<S>, Boolean>comparing(r -> r.getReader().canRead())
        .thenComparing(r -> !r.getExceptions().isEmpty())
        .thenComparing(r -> -r.getReader().getCursor());

    private final RootCommandNode<S> root;

    public CommandDispatcher(final RootCommandNode<S> root) {
        this.root = root;
    }

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public LiteralCommandNode<S> register(final LiteralArgumentBuilder<S> command) {
        final LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(final ParseResults<S> parse) throws CommandSyntaxException {
        final ImmutableStringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            if (parse.getContext().getRange().isEmpty()) {
                throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
            }
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(reader);
        }
        // Real Brigadier follows redirect and fork chains from here and reports each result to a
        // result consumer; this stub builds one context and returns the value of its single
        // command.
        final CommandContext<S> context = parse.getContext().build(reader.getString());
        final Command<S> command = context.getCommand();
        if (command == null) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
        }
        return command.run(context);
    }

    public ParseResults<S> parse(final String command, final S source) {
        return parse(new StringReader(command), source);
    }

    public ParseResults<S> parse(final StringReader command, final S source) {
        final CommandContextBuilder<S> context = new CommandContextBuilder<>(this, source, root, command.getCursor());
        return parseNodes(root, command, context);
    }

    private ParseResults<S> parseNodes(final CommandNode<S> node, final StringReader originalReader,
                                       final CommandContextBuilder<S> contextSoFar) {
        final S source = contextSoFar.getSource();
        final int cursor = originalReader.getCursor();
        Map<CommandNode<S>, CommandSyntaxException> errors = null;
        List<ParseResults<S>> potentials = null;

        for (final CommandNode<S> child : node.getRelevantNodes(originalReader)) {
            if (!child.canUse(source)) {
                continue;
            }
            final CommandContextBuilder<S> context = contextSoFar.copy();
            final StringReader reader = new StringReader(originalReader);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator().createWithContext(reader);
                }
            } catch (final CommandSyntaxException ex) {
                if (errors == null) {
                    errors = new LinkedHashMap<>();
                }
                errors.put(child, ex);
                reader.setCursor(cursor);
                continue;
            }
            // Unlike Brigadier, which follows a child's redirect here and then needs only one more
            // character, this stub ignores redirects: it descends into a child only when at least
            // two characters remain.
            context.withCommand(child.getCommand());
            if (potentials == null) {
                potentials = new ArrayList<>(1);
            }
            // Go on into the child's children only when something follows the separating space.
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, context));
            } else {
                potentials.add(new ParseResults<>(context, reader, Collections.emptyMap()));
            }
        }

        if (potentials != null) {
            if (potentials.size() > 1) {
                // Real Brigadier orders potential parses only by leftover input and by recorded
                // errors, keeping ties in order; this stub also breaks ties toward the furthest
                // cursor.
                potentials.sort(bestFirst);
            }
            return potentials.get(0);
        }
        return new ParseResults<>(contextSoFar, originalReader, errors == null ? Collections.emptyMap() : errors);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(final ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getReader().getTotalLength());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(final ParseResults<S> parse, final int cursor) {
        final CommandContextBuilder<S> context = parse.getContext();

        // Find the node whose children are being typed at the cursor, and where that typing starts.
        CommandNode<S> parent = null;
        int start = -1;
        final StringRange range = context.getRange();
        final List<ParsedCommandNode<S>> nodes = context.getNodes();
        // Real Brigadier does this search in findSuggestionContext, which first follows a
        // redirected child context and throws IllegalStateException when the cursor lies before
        // the parsed range; the stub does neither.
        if (range.getEnd() < cursor) {
            if (nodes.isEmpty()) {
                parent = context.getRootNode();
                start = range.getStart();
            } else {
                final ParsedCommandNode<S> last = nodes.get(nodes.size() - 1);
                parent = last.getNode();
                start = last.getRange().getEnd() + 1;
            }
        } else {
            CommandNode<S> previous = context.getRootNode();
            for (final ParsedCommandNode<S> parsed : nodes) {
                final StringRange nodeRange = parsed.getRange();
                if (nodeRange.getStart() <= cursor && cursor <= nodeRange.getEnd()) {
                    parent = previous;
                    start = nodeRange.getStart();
                    break;
                }
                previous = parsed.getNode();
            }
            if (parent == null) {
                parent = previous;
                start = range.getStart();
            }
        }
        start = Math.min(start, cursor);

        final String fullInput = parse.getReader().getString();
        final String truncated = fullInput.substring(0, cursor);
        final String truncatedLowerCase = truncated.toLowerCase(Locale.ROOT);
        final CommandContext<S> built = context.build(truncated);

        final List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (final CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            CompletableFuture<Suggestions> future;
            try {
                future = child.listSuggestions(built, new SuggestionsBuilder(truncated, truncatedLowerCase, start));
            } catch (final CommandSyntaxException ignored) {
                future = Suggestions.empty();
            }
            futures.add(future);
        }

        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(ignored -> {
            final List<Suggestions> all = new ArrayList<>(futures.size());
            for (final CompletableFuture<Suggestions> future : futures) {
                all.add(future.join());
            }
            return Suggestions.merge(fullInput, all);
        });
    }
}
