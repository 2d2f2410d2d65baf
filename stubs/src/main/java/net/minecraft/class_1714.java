// Stand-in for Minecraft 1.21.11: CraftingScreenHandler; slot 0 is the result. Not the game's code.
package net.minecraft;

public class class_1714 extends class_1703 {
    public class_1714(int syncId) {
        super(null, syncId);
        method_7621(new class_1734(new class_1277(1), 0));
    }

    /** As in the game: once anything moved, the slot's take hook gets what is left, which is dropped at the player's feet. */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 moved = moveToInventory(player, method_7611(slot));
        class_1799 left = method_7611(slot).method_7677();
        if (!moved.method_7960()) {
            method_7611(slot).method_7667(player, left);
            player.method_73183().method_8649(new class_1542(player.method_73183(), player.method_23317(), player.method_23318(), player.method_23321(), left));
        }
        return moved;
    }
}
