// Stand-in for Minecraft 1.21.11: Registry, ids to values in registration order. Not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    /** Registers a value under an id (the host's part; the game does it at bootstrap). */
    public synchronized <V extends T> V register(class_2960 id, V value) {
        // A repeated id overwrites here, while the game rejects duplicates.
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public synchronized class_2960 method_10221(T value) { return ids.get(value); }
    public synchronized boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    public synchronized T method_63535(class_2960 id) { return byId.get(id); }
    @Override public synchronized Iterator<T> iterator() { return new ArrayList<>(byId.values()).iterator(); }
}
