// Stand-in for Minecraft 1.21.11: the level-based permission sets. Not the game's code.
package net.minecraft;

public final class class_12086 {
    public static final class_12096 field_63182 = new class_12096(1);
    public static final class_12096 field_63183 = new class_12096(2);
    public static final class_12096 field_63184 = new class_12096(3);
    public static final class_12096 field_63185 = new class_12096(4);
}
