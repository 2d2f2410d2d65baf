// Stand-in for Minecraft 1.21.11: MerchantInventory; the offer shown is the merchant's first. Not the game's code.
package net.minecraft;

public class class_1725 extends class_1277 {
    private final class_1915 merchant;

    public class_1725(class_1915 merchant) {
        super(3);
        this.merchant = merchant;
    }

    public class_1914 method_7642() { return merchant.method_8264().isEmpty() ? null : merchant.method_8264().get(0); }
}
