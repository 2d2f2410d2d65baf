// Stand-in for Minecraft 1.21.11: ScreenHandler. Not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    protected class_1703(class_3917<?> type, int syncId) {
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    /** Shift-click on a slot: moves its stack into the player's inventory. */
    public abstract class_1799 method_7601(class_1657 player, int slot);

    public boolean method_7604(class_1657 player, int id) { return false; }

    /**
     * Moves what fits of a slot's stack into the player's inventory (the slot is emptied once all went in), without the
     * slot's take hook; returns what was in it, or the empty stack when nothing went in.
     */
    protected class_1799 moveToInventory(class_1657 player, class_1735 slot) {
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        if (stack.method_7960() || !player.method_31548().method_7394(stack)) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        }
        return original;
    }
}
