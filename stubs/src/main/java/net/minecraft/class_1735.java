// Stand-in for Minecraft 1.21.11: Slot of a screen handler. Not the game's code.
package net.minecraft;

public class class_1735 {
    private final class_1263 inventory;
    private final int index;
    public int field_7874;

    public class_1735(class_1263 inventory, int index) {
        this.inventory = inventory;
        this.index = index;
    }

    public class_1799 method_7677() { return inventory.method_5438(index); }
    public void method_7673(class_1799 stack) { inventory.method_5447(index, stack); }

    /** Called after a player took the stack out of this slot. */
    public void method_7667(class_1657 player, class_1799 stack) {
    }
}
