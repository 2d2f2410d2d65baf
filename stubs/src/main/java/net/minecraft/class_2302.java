// Stand-in for Minecraft 1.21.11: CropBlock, with an age from 0 to its max age. Not the game's code.
package net.minecraft;

import java.util.Map;

public class class_2302 extends class_2248 {
    public static final class_2758 field_10835 = new class_2758("age");
    private final int maxAge;

    public class_2302(String name, int maxAge) {
        super(name);
        this.maxAge = maxAge;
    }

    public int method_9827() { return maxAge; }

    /** The state of this crop at an age. */
    public class_2680 method_9828(int age) { return new class_2680(this, Map.of(field_10835, age)); }

    @Override
    public class_2680 method_9564() { return method_9828(0); }
}
