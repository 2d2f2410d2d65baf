// Stand-in for Minecraft 1.21.11: HoverEvent (show text only). Not the game's code.
package net.minecraft;

public interface class_2568 {
    record class_10613(class_2561 value) implements class_2568 {
    }
}
