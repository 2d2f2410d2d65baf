// Stand-in for Minecraft 1.21.11: ServerPlayerEntity. Not the game's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    /**
     * Starts empty; the game loads these stats from the save.
     */
    private final class_3442 statHandler = new class_3442();

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public class_3442 method_14248() { return statHandler; }
    public class_3218 method_51469() { return (class_3218) method_73183(); }
    public MinecraftServer method_5682() { return server; }
}
