// Stand-in for Minecraft 1.21.11: BlockState, a block with property values. Not the game's code.
package net.minecraft;

import java.util.Map;

/**
 * Equal values yield unequal objects here; the game shares one state per combination.
 */
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block.method_9518().getString());
        }
        return (T) value;
    }
}
