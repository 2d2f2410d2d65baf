/*
 * Hooks into Fabric's command registration event and, whenever it fires, registers the fixed
 * commands and then the commands built from config. There is one command per genre in the genre
 * config, plus one per alias, and one per type in the type config. The config is read when the
 * callback runs, not when registerCommands is called. Statsmod loads the configs before calling
 * registerCommands, so the config exists by then. A missing config or an empty genre or type map
 * silently skips that group of commands.
 */
package me.andy.statsmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Map;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.ConfigManager;
import me.andy.statsmod.config.GenreFormattingConfig;
import me.andy.statsmod.config.TypeFormattingConfig;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;

/**
 * Handles the registration of all dynamic commands based on configuration files.
 * It also delegates the registration of static commands to their respective classes.
 */
public class CommandRegistry {

    public static void registerCommands() {
        // The lambda body runs each time the event fires, not during registerCommands.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Register static commands using their respective classes
            StatsCommand.register(dispatcher);
            ProfileCommand.register(dispatcher);
            TopCommand.register(dispatcher);
            FlownCommand.register(dispatcher);
            DamagedCommand.register(dispatcher);
            BiomesCommand.register(dispatcher);

            // Config-driven commands are registered after the fixed ones, genres first and then
            // types.
            registerGenreCommands(dispatcher);
            registerTypeCommands(dispatcher);
        });
    }

    private static void registerGenreCommands(CommandDispatcher<class_2168> dispatcher) {
        ConfigManager configManager = Statsmod.getConfigManager();
        // A missing manager or genre config skips genre commands without any error.
        if (configManager == null || configManager.getGenreFormattingConfig() == null) {
            return;
        }
        Map<String, GenreFormattingConfig.GenreConfig> genres = configManager.getGenreFormattingConfig().genres;

        if (genres == null || genres.isEmpty()) {
            return;
        }

        for (Map.Entry<String, GenreFormattingConfig.GenreConfig> entry : genres.entrySet()) {
            String genreId = entry.getKey();
            GenreFormattingConfig.GenreConfig genreConfig = entry.getValue();

            // Build and register the primary genre command
            LiteralArgumentBuilder<class_2168> mainCommand = GenreCommand.buildCommand(genreId);
            // The builder is kept after registration so that aliases can reuse its executor and
            // build from it.
            dispatcher.register(mainCommand);

            // Register aliases for this genre
            if (genreConfig.aliases != null && !genreConfig.aliases.isEmpty()) {
                for (String alias : genreConfig.aliases) {
                    // Blank alias strings are skipped; any other alias is registered as its own
                    // literal.
                    if (alias.isBlank()) continue;
                    // The alias copies the main command's executor, so the bare alias runs it.
                    // Arguments after the alias are redirected to mainCommand.build(), a newly
                    // built copy of the tree rather than the node registered above.
                    dispatcher.register(
                            LiteralArgumentBuilder.<class_2168>literal(alias).executes(mainCommand.getCommand()).redirect(mainCommand.build())
                    );
                }
            }
        }
    }

    private static void registerTypeCommands(CommandDispatcher<class_2168> dispatcher) {
        ConfigManager configManager = Statsmod.getConfigManager();
        if (configManager == null || configManager.getTypeFormattingConfig() == null) {
            return;
        }
        Map<String, TypeFormattingConfig.TypeConfig> types = configManager.getTypeFormattingConfig().types;

        if (types == null || types.isEmpty()) {
            return;
        }

        // Only the type ids are used here. Type commands get no aliases, and their settings are
        // read inside TypeCommand.
        for (String typeId : types.keySet()) {
            dispatcher.register(TypeCommand.buildCommand(typeId));
        }
    }
}
