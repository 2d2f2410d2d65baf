// Stand-in for Minecraft 1.21.11: Inventory. Not the game's code.
package net.minecraft;

public interface class_1263 {
    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);
}
