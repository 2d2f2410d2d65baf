// Stand-in for Minecraft 1.21.11: AnimalEntity. Not the game's code.
package net.minecraft;

public class class_1429 extends class_1309 {
    private class_3222 lovingPlayer;

    public class_1429(class_1299<?> type, class_1937 world) { super(type, world); }

    /** Fed by a player: in love, remembering who fed it. */
    public void method_6480(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            lovingPlayer = serverPlayer;
        }
    }

    public class_3222 method_6478() { return lovingPlayer; }

    /** Breeds with another animal in love: spawns the child and ends both animals' love. */
    public void method_24650(class_3218 world, class_1429 other) {
        // The child is grown here, while the game spawns a baby.
        class_1429 child = new class_1429(method_5864(), world);
        child.method_5814(method_23317(), method_23318(), method_23321());
        world.method_8649(child);
        this.lovingPlayer = null;
        other.lovingPlayer = null;
    }
}
