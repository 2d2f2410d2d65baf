// Stand-in for Minecraft 1.21.11: ItemEntity. Not the game's code.
package net.minecraft;

public class class_1542 extends class_1297 {
    private int field_7202;
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.field_6052, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }

    /** A player touching the item picks up what fits in the inventory once the pickup delay is over. */
    @Override
    public void method_5694(class_1657 player) {
        if (this.field_7202 == 0) {
            // An emptied item stays spawned here, while the game discards it.
            player.method_31548().method_7394(this.stack);
        }
    }
}
