// Stand-in for Minecraft 1.21.11: RegistryWrapper and its WrapperLookup, handed to command registration. Not the game's code.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
