// Stand-in for Mojang's Brigadier: LiteralCommandNode. Not Mojang's code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        super(command, requirement, redirect);
        this.literal = literal;
    }

    @Override public String getName() { return literal; }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.getRemaining().split(" ", 2)[0];
        if (!word.equals(literal)) {
            // Brigadier reports a wrong literal as an expected-literal error instead.
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        }
        reader.setCursor(reader.getCursor() + literal.length());
        return null;
    }

    @Override
    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) { builder.suggest(literal); }
}
