// Stand-in for Minecraft 1.21.11: FishingBobberEntity; what it has hooked is set by the host. Not the game's code.
package net.minecraft;

public class class_1536 extends class_1297 {
    private final class_1657 owner;
    private final class_1799 hookedCatch;

    public class_1536(class_1657 owner, class_1937 world, class_1799 hookedCatch) {
        super(class_1299.field_6133, world);
        this.owner = owner;
        this.hookedCatch = hookedCatch;
        method_5814(owner.method_23317(), owner.method_23318(), owner.method_23321());
    }

    public class_1657 method_6947() { return owner; }

    /** Reels in: spawns the catch as an item entity; returns the rod damage. */
    public int method_6957(class_1799 usedItem) {
        if (hookedCatch.method_7960()) {
            return 0;
        }
        class_1542 itemEntity = new class_1542(method_73183(), method_23317(), method_23318(), method_23321(), hookedCatch);
        method_73183().method_8649(itemEntity);
        return 1;
    }
}
