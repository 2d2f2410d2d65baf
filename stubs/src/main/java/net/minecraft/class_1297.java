// Stand-in for Minecraft 1.21.11: Entity, with the position and movement state the host sets. Not the game's code.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    /**
     * These are plain public flags here, and onGround starts true, while the game derives them
     * from entity state and a new entity starts off the ground.
     */
    public boolean submerged, onGround = true, sprinting, sneaking;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public UUID method_5667() { return uuid; }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_73183() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public class_2561 method_5477() { return type.method_5897(); }
    public boolean method_5869() { return submerged; }
    public boolean method_24828() { return onGround; }
    public boolean method_5624() { return sprinting; }
    public boolean method_5715() { return sneaking; }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Called when a player touches this entity. */
    public void method_5694(class_1657 player) {
    }
}
