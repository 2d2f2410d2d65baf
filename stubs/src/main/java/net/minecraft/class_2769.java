// Stand-in for Minecraft 1.21.11: block state Property. Not the game's code.
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
