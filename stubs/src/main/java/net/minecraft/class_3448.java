// Stand-in for Minecraft 1.21.11: StatType; its keys come from a registry, or are identifiers (custom). Not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3448<T> {
    private static final Map<class_2960, class_3448<?>> TYPES = new HashMap<>();
    private final class_2378<T> registry;

    public class_3448(String id, class_2378<T> registry) {
        this.registry = registry;
        TYPES.put(class_2960.method_60654(id), this);
    }

    public static class_3448<?> byId(class_2960 id) { return TYPES.get(id); }

    /** The registry of the keys; null for custom stats, whose keys are identifiers. */
    public class_2378<T> registry() { return registry; }
}
