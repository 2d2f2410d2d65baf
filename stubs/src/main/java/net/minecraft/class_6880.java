// Stand-in for Minecraft 1.21.11: RegistryEntry, known here by its registry key. Not the game's code.
package net.minecraft;

import java.util.Optional;

public class class_6880<T> {
    private final class_5321<T> key;

    public class_6880(class_5321<T> key) { this.key = key; }

    /** The entry registered under this id. */
    public static <T> class_6880<T> of(String id) { return new class_6880<>(new class_5321<>(class_2960.method_60654(id))); }

    public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
}
