// Stand-in for Minecraft 1.21.11: the server's API services (the name/UUID cache only). Not the game's code.
package net.minecraft;

public record class_7497(class_3312 comp_4407) {
}
