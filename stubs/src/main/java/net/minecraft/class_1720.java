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

    /** As in the game: once anything moved, the slot's take hook gets what is left in the slot. */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 moved = moveToInventory(player, method_7611(slot));
        if (!moved.method_7960()) {
            method_7611(slot).method_7667(player, method_7611(slot).method_7677());
        }
        return moved;
    }
}
