// Stand-in for Minecraft 1.21.11: IntProperty. Not the game's code.
package net.minecraft;

public class class_2758 extends class_2769<Integer> {
    public class_2758(String name) { super(name); }
}
