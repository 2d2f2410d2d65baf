// Stand-in for Minecraft 1.21.11: PlayerManager, the online players. Not the game's code.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3324 {
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14566(String name) {
        return players.stream().filter(p -> p.method_7334().name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
