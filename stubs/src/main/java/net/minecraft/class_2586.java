// Stand-in for Minecraft 1.21.11: BlockEntity. Not the game's code.
package net.minecraft;

public class class_2586 {
}
