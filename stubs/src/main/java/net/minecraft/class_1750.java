// Stand-in for Minecraft 1.21.11: ItemPlacementContext (the game declares the player getter on ItemUsageContext). Not the game's code.
package net.minecraft;

public class class_1750 {
    private final class_1657 player;

    public class_1750(class_1657 player) { this.player = player; }

    public class_1657 method_8036() { return player; }
}
