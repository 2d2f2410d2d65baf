/*
 * Adds the damaged command, which shows the configured header of the 'damaged' stat type for the
 * caller or, through the 'player' argument, for another player. Both branches end in showStats.
 * showStats reads the 'damaged' type config on every run, builds a placeholder context tagged with
 * that type and its display name, and prints the header between two single-space spacer lines.
 */
package me.andy.statsmod.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.function.Function;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.TypeFormattingConfig;
import me.andy.statsmod.util.InteractiveTextParser;
import me.andy.statsmod.util.PermissionUtil;
import me.andy.statsmod.util.PlaceholderContext;
import me.andy.statsmod.util.PlaceholderUtil;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class DamagedCommand {
    /**
     * The 'player' child carries its own requires, so reaching it takes both the damaged type
     * permission on the parent node and the others permission.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Permission for the main command itself
        var command = class_2170.method_9247("damaged")
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_TYPE_BASE + "damaged", 0))
                .executes(context -> {
                    // For the self view, method_9207 runs without a catch, so anything it throws
                    // leaves the lambda.
                    class_3222 player = context.getSource().method_9207();
                    return showStats(context.getSource(), player);
                })
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        // Permission for viewing other players' stats
                        .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_COMMAND_OTHERS, 0))
                        .executes(context -> {
                            var player = class_2186.method_9315(context, "player");
                            return showStats(context.getSource(), player);
                        })
                );
        dispatcher.register(command);
    }

    private static int showStats(class_2168 source, class_3222 player) {
        TypeFormattingConfig.TypeConfig typeConfig = Statsmod.getConfigManager().getTypeFormattingConfig().types.get("damaged");

        // A missing 'damaged' entry ends the command with result 0 and only the error text, before
        // the null config could be dereferenced.
        if (typeConfig == null) {
            source.method_9213(class_2561.method_43470("Missing 'damaged' configuration in types.yml!"));
            return 0;
        }

        PlaceholderContext context = new PlaceholderContext.Builder(source, player)
                .withType("damaged", typeConfig.display_name)
                .build();
        Function<String, String> replacer = PlaceholderUtil.createReplacer(context);

        source.method_9226(() -> class_2561.method_43470(" "), false);
        source.method_9226(() -> InteractiveTextParser.parse(typeConfig.header, replacer), false);
        source.method_9226(() -> class_2561.method_43470(" "), false);

        return 1;
    }
}
