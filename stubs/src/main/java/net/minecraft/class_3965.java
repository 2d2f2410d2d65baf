// Stand-in for Minecraft 1.21.11: BlockHitResult. Not the game's code.
package net.minecraft;

public record class_3965(class_2338 pos) {
}
