/*
 * Adds the profile command, which prints the configured profile lines for the caller or for a
 * player named in the argument. showProfile builds one placeholder context from the source and
 * target, with no genre or type data. It runs every configured line through InteractiveTextParser
 * with that single replacer, between two spacer lines.
 */
package me.andy.statsmod.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.function.Function;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.ProfileFormattingConfig;
import me.andy.statsmod.util.InteractiveTextParser;
import me.andy.statsmod.util.PermissionUtil;
import me.andy.statsmod.util.PlaceholderContext;
import me.andy.statsmod.util.PlaceholderUtil;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ProfileCommand {

    /**
     * The self view needs the profile permission. The 'player' branch checks a separate permission
     * for others' profiles, on top of the parent's check.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        var command = class_2170.method_9247("profile")
                // Permission for self-profile
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_COMMAND_PROFILE, 0))
                .executes(context -> {
                    var self = context.getSource().method_9207();
                    return showProfile(context.getSource(), self);
                })
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        // Permission for others' profiles
                        .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_COMMAND_PROFILES, 0))
                        .executes(context -> {
                            var target = class_2186.method_9315(context, "player");
                            return showProfile(context.getSource(), target);
                        })
                );
        dispatcher.register(command);
    }

    private static int showProfile(class_2168 source, class_3222 player) {
        ProfileFormattingConfig config = Statsmod.getConfigManager().getProfileFormattingConfig();

        source.method_9226(() -> class_2561.method_43470(" "), false);

        // Create the context with player data.
        PlaceholderContext ctx = new PlaceholderContext.Builder(source, player).build();
        // One replacer serves all lines, since every line refers to the same source and target.
        Function<String, String> replacer = PlaceholderUtil.createReplacer(ctx);

        // Lines print in config order; an empty lines list leaves only the two spacers.
        for (String line : config.lines) {
            source.method_9226(() -> InteractiveTextParser.parse(line, replacer), false);
        }

        source.method_9226(() -> class_2561.method_43470(" "), false);
        return 1;
    }
}
