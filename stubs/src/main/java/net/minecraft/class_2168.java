// Stand-in for Minecraft 1.21.11: ServerCommandSource; feedback and errors go to the host's console. Not the game's code.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final class_12096 permissions;
    private final Consumer<class_2561> output;

    public class_2168(MinecraftServer server, class_3222 player, class_12096 permissions, Consumer<class_2561> output) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
        this.output = output;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * broadcastToOps is ignored here, while the game also sends the feedback to operators when it
     * is true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { output.accept(feedback.get()); }
    public void method_9213(class_2561 message) { output.accept(class_2561.method_43470("\u00a7c").method_10852(message)); }
    public MinecraftServer method_9211() { return server; }
    public class_12096 method_75037() { return permissions; }
}
