// Stand-in for Minecraft 1.21.11: MerchantScreenHandler. Not the game's code.
package net.minecraft;

public class class_1728 extends class_1703 {
    private final class_1915 field_7863;
    private final class_1725 field_7861;

    public class_1728(int syncId, class_1915 merchant) {
        super(null, syncId);
        this.field_7863 = merchant;
        this.field_7861 = new class_1725(merchant);
    }

    /** A trade was done: the game plays the merchant's "yes" sound here. */
    public void method_20595() {
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
}
