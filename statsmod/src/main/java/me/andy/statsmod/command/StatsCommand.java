/*
 * Adds the stats command, which prints the configured stats lines with placeholders filled and
 * also runs from a source without a player. All of its behavior lives in the executes lambda. The
 * lambda reads the formatting config on each run, resolves the player when there is one, and sends
 * each line through one shared replacer between two spacer lines.
 */
package me.andy.statsmod.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.function.Function;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.StatsCommandFormattingConfig;
import me.andy.statsmod.util.InteractiveTextParser;
import me.andy.statsmod.util.PermissionUtil;
import me.andy.statsmod.util.PlaceholderContext;
import me.andy.statsmod.util.PlaceholderUtil;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class StatsCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        var command = class_2170.method_9247("stats")
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_COMMAND_STATS, 0))
                .executes(context -> {
                    // The config is fetched inside the lambda, so each run uses the config the
                    // manager holds at that moment.
                    StatsCommandFormattingConfig config = Statsmod.getConfigManager().getStatsCommandFormattingConfig();

                    // Safely get the source and player. The player can be null for console.
                    class_2168 source = context.getSource();
                    class_3222 player = null;
                    try {
                        // Any exception from method_9207 is swallowed and player stays null, so
                        // the builder receives a null player.
                        player = source.method_9207();
                    } catch (Exception ignored) {
                        // This will be null if the source is the console, which is fine.
                    }

                    // Create the context with the source and the (potentially null) player.
                    PlaceholderContext ctx = new PlaceholderContext.Builder(source, player).build();
                    Function<String, String> replacer = PlaceholderUtil.createReplacer(ctx);

                    source.method_9226(() -> class_2561.method_43470(" "), false);
                    // Each line is captured by its own supplier, whose text is built when
                    // method_9226 invokes it.
                    for (String line : config.lines) {
                        source.method_9226(() -> InteractiveTextParser.parse(line, replacer), false);
                    }
                    source.method_9226(() -> class_2561.method_43470(" "), false);
                    return 1;
                });
        dispatcher.register(command);
    }
}
