// Stand-in for Minecraft 1.21.11: EnchantmentScreenHandler; slot 0 the item, 1 the lapis. Not the game's code.
package net.minecraft;

public class class_1718 extends class_1703 {
    private final class_1263 field_7809 = new class_1277(2);

    public class_1718(int syncId) {
        super(null, syncId);
        method_7621(new class_1735(field_7809, 0));
        method_7621(new class_1735(field_7809, 1));
    }

    /** Clicks one of the three enchantment buttons; true when the item in slot 0 was enchanted. */
    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (id < 0 || id > 2) {
            return false;
        }
        // This needs no lapis or levels and enchants nothing.
        return !field_7809.method_5438(0).method_7960();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return moveToInventory(player, method_7611(slot));
    }
}
