// Stand-in for Minecraft 1.21.11: BrewingStandScreenHandler; slots 0-2 potions, 3 ingredient, 4 fuel. Not the game's code.
package net.minecraft;

public class class_1708 extends class_1703 {
    public class_1708(int syncId) {
        super(null, syncId);
        class_1277 stand = new class_1277(5);
        for (int i = 0; i < 5; i++) {
            method_7621(new class_1735(stand, i));
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        class_1799 taken = moveToInventory(player, slot);
        if (!taken.method_7960()) {
            slot.method_7667(player, taken);
        }
        return taken;
    }
}
