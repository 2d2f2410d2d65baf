// Stand-in for Minecraft 1.21.11: a name-and-id record of the name cache. Not the game's code.
package net.minecraft;

import java.util.UUID;

public record class_11560(UUID comp_4422, String comp_4423) {
}
