// Stand-in for Minecraft 1.21.11: TradeOffer (the sold item only). Not the game's code.
package net.minecraft;

public class class_1914 {
    private final class_1799 sellItem;

    public class_1914(class_1799 sellItem) { this.sellItem = sellItem; }

    public class_1799 method_8250() { return sellItem.method_7972(); }
}
