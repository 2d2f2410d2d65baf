// Stand-in for Minecraft 1.21.11: ScreenHandlerType. Not the game's code.
package net.minecraft;

public class class_3917<T> {
}
