// Stand-in for Minecraft 1.21.11: ComponentType. Not the game's code.
package net.minecraft;

public class class_9331<T> {
}
