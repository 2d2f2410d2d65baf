// Stand-in for Minecraft 1.21.11: FurnaceOutputSlot. Not the game's code.
package net.minecraft;

public class class_1719 extends class_1735 {
    public class_1719(class_1263 inventory, int index) { super(inventory, index); }

    /** The smelted output was taken: the game drops the experience here. */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        super.method_7667(player, stack);
    }
}
