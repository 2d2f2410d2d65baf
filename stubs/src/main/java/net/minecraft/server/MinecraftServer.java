// Stand-in for Minecraft 1.21.11: MinecraftServer, the player list, tick count and name cache. Not the game's code.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3312;
import net.minecraft.class_3324;
import net.minecraft.class_7497;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final class_7497 services = new class_7497(new class_3312());
    private final class_3218 overworld = new class_3218();
    private int ticks;

    public class_3324 method_3760() { return playerManager; }
    public int method_3780() { return ticks; }
    public class_7497 method_73550() { return services; }
    public class_3218 method_30002() { return overworld; }

    /** One server tick: the players tick; Fabric API fires END_SERVER_TICK at its end. */
    public void method_3748() {
        ticks++;
        playerManager.method_14571().forEach(class_3222::baseTick);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
