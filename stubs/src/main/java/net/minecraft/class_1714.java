// Stand-in for Minecraft 1.21.11: CraftingScreenHandler; slot 0 is the result. Not the game's code.
package net.minecraft;

public class class_1714 extends class_1703 {
    public class_1714(int syncId) {
        super(null, syncId);
        method_7621(new class_1734(new class_1277(1), 0));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return moveToInventory(player, method_7611(slot));
    }
}
