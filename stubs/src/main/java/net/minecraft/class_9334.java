// Stand-in for Minecraft 1.21.11: DataComponentTypes (potion contents only). Not the game's code.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_1844> field_49651 = new class_9331<>();
}
