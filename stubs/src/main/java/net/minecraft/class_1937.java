// Stand-in for Minecraft 1.21.11: World, holding the entities spawned into it. Not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    private final boolean isClient;
    private final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean isClient) { this.isClient = isClient; }

    public boolean method_8608() { return isClient; }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }
}
