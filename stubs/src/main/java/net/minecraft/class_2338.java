// Stand-in for Minecraft 1.21.11: BlockPos. Not the game's code.
package net.minecraft;

public record class_2338(int x, int y, int z) {
}
