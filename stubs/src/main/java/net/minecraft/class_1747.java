// Stand-in for Minecraft 1.21.11: BlockItem. Not the game's code.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, String name) {
        super(name);
        this.block = block;
    }

    public class_2248 method_7711() { return block; }

    /** Places the block where the player clicked; the spot's checks are not modelled. */
    public class_1269 method_7712(class_1750 context) { return class_1269.field_5812; }
}
