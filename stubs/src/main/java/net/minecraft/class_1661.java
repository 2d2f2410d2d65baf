// Stand-in for Minecraft 1.21.11: PlayerInventory, 36 slots of up to 64 items. Not the game's code.
package net.minecraft;

public class class_1661 {
    public final class_1657 field_7546;
    private final class_1799[] main = new class_1799[36];

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        java.util.Arrays.fill(main, class_1799.field_8037);
    }

    /** Inserts what fits, shrinking the stack by that amount; true when anything went in. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (int i = 0; i < main.length && !stack.method_7960(); i++) {
            if (main[i].method_7960()) {
                main[i] = new class_1799(stack.method_7909(), 0);
            }
            if (main[i].method_7909() == stack.method_7909()) {
                // Every item caps at 64 and merges by item alone, unlike the game.
                int moved = Math.min(64 - main[i].method_7947(), stack.method_7947());
                main[i].method_7939(main[i].method_7947() + moved);
                stack.method_7939(stack.method_7947() - moved);
            }
        }
        return stack.method_7947() < before;
    }
}
