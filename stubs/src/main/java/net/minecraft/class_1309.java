// Stand-in for Minecraft 1.21.11: LivingEntity. Not the game's code.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private float health = 20.0F;
    private float lastDamageTaken;
    private int timeUntilRegen;
    private class_1799 mainHandStack = class_1799.field_8037;
    public boolean gliding;

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    /** Damages this entity; false when nothing was dealt. Within 10 ticks of a hit only what a stronger hit adds is applied. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (amount <= 0.0F) {
            return false;
        }
        if (timeUntilRegen > 10) {
            if (amount <= lastDamageTaken) {
                return false;
            }
            this.method_6074(world, source, amount - lastDamageTaken);
        } else {
            timeUntilRegen = 20;
            this.method_6074(world, source, amount);
        }
        lastDamageTaken = amount;
        return true;
    }

    /** Each tick: the hurt cooldown runs down. */
    public void baseTick() {
        if (timeUntilRegen > 0) {
            timeUntilRegen--;
        }
    }

    protected void method_6074(class_3218 world, class_1282 source, float amount) {
        // Reaching zero health never calls method_6078 here, while in the game a fatal hit
        // triggers death.
        health = Math.max(0.0F, health - amount);
    }

    /** Called when this entity dies; Fabric API fires AFTER_DEATH from here. */
    public void method_6078(class_1282 source) {
        if (!method_73183().method_8608()) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    public class_1799 method_6047() { return mainHandStack; }
    public void method_6122(class_1268 hand, class_1799 stack) { if (hand == class_1268.field_5808) mainHandStack = stack; }
    public boolean method_6128() { return gliding; }
}
