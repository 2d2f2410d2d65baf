// Stand-in for Minecraft 1.21.11: PlayerAbilities (flying only). Not the game's code.
package net.minecraft;

public class class_1656 {
    public boolean field_7479;
}
