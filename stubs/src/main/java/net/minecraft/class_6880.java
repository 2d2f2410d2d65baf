// Stand-in for Minecraft 1.21.11: RegistryEntry, a value with its registry key. Not the game's code.
package net.minecraft;

import java.util.Optional;

public class class_6880<T> {
    private final class_5321<T> key;
    private final T value;

    public class_6880(class_5321<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    /** An entry for the value registered under this id. */
    public static <T> class_6880<T> of(String id, T value) { return new class_6880<>(new class_5321<>(class_2960.method_60654(id)), value); }

    public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
    public T comp_349() { return value; }
}
