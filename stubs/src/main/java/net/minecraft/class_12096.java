// Stand-in for Minecraft 1.21.11: a permission set, here an op level. Not the game's code.
package net.minecraft;

public class class_12096 {
    /** The set every command source has (level 0). */
    public static final class_12096 field_63208 = new class_12096(0);
    private final int level;

    public class_12096(int level) { this.level = level; }

    /** Combines two sets: what both grant, the lower level. */
    public class_12096 method_75034(class_12096 other) { return level <= other.level ? this : other; }

    @Override public boolean equals(Object o) { return o instanceof class_12096 other && other.level == level; }
    @Override public int hashCode() { return level; }
}
