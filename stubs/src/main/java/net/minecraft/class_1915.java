// Stand-in for Minecraft 1.21.11: Merchant. Not the game's code.
package net.minecraft;

import java.util.List;

public interface class_1915 {
    class_1657 method_8257();

    List<class_1914> method_8264();
}
