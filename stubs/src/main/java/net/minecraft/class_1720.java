// Stand-in for Minecraft 1.21.11: AbstractFurnaceScreenHandler; slots input, fuel, output. Not the game's code.
package net.minecraft;

public class class_1720 extends class_1703 {
    public class_1720(int syncId) {
        super(null, syncId);
        class_1277 furnace = new class_1277(3);
        method_7621(new class_1735(furnace, 0));
        method_7621(new class_1735(furnace, 1));
        method_7621(new class_1719(furnace, 2));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return moveToInventory(player, method_7611(slot));
    }
}
