// Stand-in for Mojang's Brigadier: CommandDispatcher, parsing and running commands and listing suggestions. Not Mojang's code.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final RootCommandNode<S> root = new RootCommandNode<>();

    private record Parsed<S>(CommandNode<S> node, CommandContext<S> context) {
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(new StringReader(input), root, new CommandContext<>(source, Map.of(), null), true).context();
        return context.getCommand().run(context);
    }

    /** Suggestions for the last word of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Takes the raw text and a source, unlike Brigadier's, which works from parse results;
        // only the text after the last space is completed, and here a prefix that fails to parse
        // gives no suggestions.
        int lastSpace = input.lastIndexOf(' ');
        CommandNode<S> node = root;
        CommandContext<S> context = new CommandContext<>(source, Map.of(), null);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(lastSpace + 1));
        try {
            if (lastSpace >= 0) {
                Parsed<S> parsed = parse(new StringReader(input.substring(0, lastSpace)), root, context, false);
                node = parsed.node().getRedirect() != null ? parsed.node().getRedirect() : parsed.node();
                context = parsed.context();
            }
            for (CommandNode<S> child : node.getChildren()) {
                if (child.canUse(source)) {
                    child.listSuggestions(context, builder);
                }
            }
        } catch (CommandSyntaxException e) {
            return Suggestions.empty();
        }
        return builder.buildFuture();
    }

    /** Parses the rest of the input below a node: the first path that takes it all wins, else the error found furthest in. */
    private Parsed<S> parse(StringReader reader, CommandNode<S> node, CommandContext<S> context, boolean needCommand) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        int errorAt = -1;
        for (CommandNode<S> child : relevantNodes(node, reader)) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            reader.setCursor(start);
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
                CommandContext<S> childContext = (value == null ? context : context.withArgument(child.getName(), value)).withCommand(child.getCommand());
                if (!reader.canRead()) {
                    if (needCommand && child.getCommand() == null) {
                        throw new CommandSyntaxException(UNKNOWN);
                    }
                    return new Parsed<>(child, childContext);
                }
                reader.skip();
                if (child.getRedirect() != null) {
                    return parse(reader, child.getRedirect(), new CommandContext<>(context.getSource(), Map.of(), null), needCommand);
                }
                return parse(reader, child, childContext, needCommand);
            } catch (CommandSyntaxException e) {
                if (reader.getCursor() >= errorAt) {
                    error = e;
                    errorAt = reader.getCursor();
                }
            }
        }
        reader.setCursor(start);
        throw error != null ? error : new CommandSyntaxException(UNKNOWN);
    }

    /** A literal child named by the next word is the only candidate; otherwise every child is. */
    private Collection<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader) {
        String remaining = reader.getRemaining();
        int space = remaining.indexOf(' ');
        CommandNode<S> literal = node.getChild(space < 0 ? remaining : remaining.substring(0, space));
        // When no literal matches, every child is tried here, literals included; Brigadier falls
        // back to the argument children only.
        return literal instanceof LiteralCommandNode ? List.of(literal) : node.getChildren();
    }
}
