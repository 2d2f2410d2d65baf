// Stand-in for Mojang's Brigadier: RootCommandNode. Not Mojang's code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, source -> true, null); }

    @Override public String getName() { return ""; }
    @Override public Object parse(StringReader reader) { return null; }
    @Override public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) { }
}
