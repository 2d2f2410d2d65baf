// Stand-in for Minecraft 1.21.11: ServerStatHandler, a player's vanilla statistics. Not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3442 {
    private final Map<class_3448<?>, Map<Object, Integer>> stats = new HashMap<>();

    public <T> int method_15024(class_3448<T> type, T key) {
        return stats.getOrDefault(type, Map.of()).getOrDefault(key, 0);
    }

    public void setStat(class_3448<?> type, Object key, int value) {
        stats.computeIfAbsent(type, t -> new HashMap<>()).put(key, value);
    }
}
