// Stand-in for Mojang's Brigadier: Suggestions. Not Mojang's code.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) { this.list = list; }

    /**
     * Strings here; Brigadier lists Suggestion objects.
     */
    public List<String> getList() { return list; }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }
}
