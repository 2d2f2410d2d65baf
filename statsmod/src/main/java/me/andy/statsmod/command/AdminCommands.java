/*
 * Attaches the reload, migrate, debug, set and reset subcommands to a parent node supplied by the
 * caller. The whole tree is gated by PERM_ADMINS at level 2, and each subcommand adds its own
 * PermissionUtil check on top. Because Brigadier only reaches a child through its parent, a source
 * needs both checks to pass. Every handler reads ConfigManager or StatisticsManager from Statsmod
 * when it runs, so the mod must have initialized first. Migration runs on its own thread and
 * reports back later; the other subcommands act and report straight away.
 */
package me.andy.statsmod.command;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Map;
import java.util.UUID;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.SettingsConfig;
import me.andy.statsmod.stats.PlayerData;
import me.andy.statsmod.stats.storage.DatabaseStorage;
import me.andy.statsmod.stats.storage.FileStorage;
import me.andy.statsmod.stats.storage.IDataStorage;
import me.andy.statsmod.util.PermissionUtil;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class AdminCommands {

    /**
     * This sets the parent's requirement and replaces any requirement already on it. For example,
     * a source granted statsmod.admin.reset.all but failing the statsmod.admins check cannot reach
     * reset server all.
     */
    public static void registerAdminCommands(LiteralArgumentBuilder<class_2168> parent) {

        // Gate the whole admin tree, then add requires to sub-nodes.
        parent.requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_ADMINS, 2));

        // reload is less destructive, level 2 is a reasonable default.
        parent.then(class_2170.method_9247("reload")
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_ADMIN_RELOAD, 2))
                .executes(context -> {
                    // Only reloads the config objects; commands built earlier from that config are
                    // not rebuilt here.
                    Statsmod.getConfigManager().loadConfigs();
                    context.getSource().method_9226(() -> class_2561.method_43470("\u00a7aStatsMod configurations reloaded."), true);
                    return 1;
                }));

        // migrate is potentially dangerous, level 4 is safer.
        parent.then(class_2170.method_9247("migrate")
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_ADMIN_MIGRATE, 4))
                .executes(context -> {
                    // The start message goes out before the worker thread exists, and the command
                    // returns 1 at once. That result therefore means only that the migration was
                    // started, not that it finished.
                    context.getSource().method_9226(() -> class_2561.method_43470("\u00a7eStarting data migration from files to database..."), true);

                    // Run in a new thread to avoid freezing the server
                    new Thread(() -> {
                        // 1. Load all data from files
                        IDataStorage fileStorage = new FileStorage();
                        // init runs before loadAllPlayerData, so the file storage is set up before
                        // it is read.
                        fileStorage.init();
                        Map<UUID, PlayerData> allData = fileStorage.loadAllPlayerData();

                        // 2. Save all data to database
                        IDataStorage dbStorage = Statsmod.getStatisticsManager().getStorage();

                        // Ensure we are not trying to migrate to file storage itself
                        SettingsConfig settings = Statsmod.getConfigManager().getSettingsConfig();
                        // Both the settings flag and the actual storage class must agree. If
                        // database.enabled is true but the active storage is not a
                        // DatabaseStorage, nothing is written. The file data has already been
                        // loaded by this point even when it is then rejected.
                        if (settings.database != null && settings.database.enabled && dbStorage instanceof DatabaseStorage) {
                            // Each PlayerData is saved one at a time on the worker thread, so the
                            // database writes happen off the command's thread.
                            allData.values().forEach(dbStorage::savePlayerData);
                            // The count is the number of entries loaded from files, not a count of
                            // saves confirmed by the database.
                            context.getSource().method_9226(() -> class_2561.method_43470("\u00a7aData migration complete! " + allData.size() + " players migrated."), true);
                        } else {
                            context.getSource().method_9213(class_2561.method_43470("\u00a7cDatabase storage is not enabled in settings.yml! Cannot migrate."));
                        }
                    }).start();

                    return 1;
                }));

        // debug is a high-impact action, level 2+ is good.
        parent.then(class_2170.method_9247("debug")
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_ADMIN_DEBUG, 2))
                .executes(context -> {
                    SettingsConfig settings = Statsmod.getConfigManager().getSettingsConfig();
                    // Flips the flag only on the in-memory settings object; this class writes
                    // nothing back to settings.yml.
                    settings.debug_mode = !settings.debug_mode;
                    context.getSource().method_9226(() -> class_2561.method_43470("\u00a7aDebug mode set to: \u00a7e" + settings.debug_mode), true);
                    return 1;
                }));

        // set is a powerful admin action, level 2 is appropriate.
        parent.then(class_2170.method_9247("set")
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_ADMIN_SET, 2))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("stat_key", StringArgumentType.string())
                                .then(class_2170.method_9244("value", LongArgumentType.longArg(0L))
                                        .executes(context -> {
                                            class_3222 targetPlayer = class_2186.method_9315(context, "player");
                                            // StringArgumentType.string() accepts a plain word or
                                            // a quoted string. A key that contains a colon, such
                                            // as physical_exercise:jump, must be quoted because
                                            // Brigadier does not allow a colon in an unquoted
                                            // word.
                                            String fullKey = StringArgumentType.getString(context, "stat_key");
                                            // longArg(0L) makes the parser reject negative values
                                            // before this handler runs.
                                            long value = LongArgumentType.getLong(context, "value");

                                            // The key is passed through exactly as typed, with no
                                            // check against configured genres or types.
                                            Statsmod.getStatisticsManager().setStat(targetPlayer, fullKey, value);

                                            context.getSource().method_9226(
                                                    () -> class_2561.method_43470(String.format("\u00a7aSet %s's stat \u00a7e%s\u00a7a to \u00a7b%d", targetPlayer.method_7334().name(), fullKey, value)), true);
                                            return 1;
                                        })))));

        // The reset literal has no requirement of its own; the checks sit on the nodes beneath it.
        LiteralArgumentBuilder<class_2168> resetNode = class_2170.method_9247("reset");

        // These sub-commands are checked against their own permissions.
        resetNode.then(class_2170.method_9247("player")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_ADMIN_RESET_PLAYER, 3))
                        .executes(context -> {
                            class_3222 targetPlayer = class_2186.method_9315(context, "player");
                            // Clears every stat of the chosen player, checked only by
                            // PERM_ADMIN_RESET_PLAYER at level 3 after the admin gate.
                            Statsmod.getStatisticsManager().resetAllStats(targetPlayer);
                            context.getSource().method_9226(() -> class_2561.method_43470("\u00a7cReset all stats for player " + targetPlayer.method_7334().name()), true);
                            return 1;
                        })
                        .then(class_2170.method_9247("genre")
                                .then(class_2170.method_9244("genre_id", StringArgumentType.string())
                                        .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_ADMIN_RESET_GENRE, 3))
                                        .executes(context -> {
                                            // This node hangs under the player argument, so a
                                            // source must pass PERM_ADMIN_RESET_PLAYER as well as
                                            // PERM_ADMIN_RESET_GENRE, both at level 3.
                                            class_3222 targetPlayer = class_2186.method_9315(context, "player");
                                            String genreId = StringArgumentType.getString(context, "genre_id");
                                            // The genre id is free text and is not checked against
                                            // the genre config here.
                                            Statsmod.getStatisticsManager().resetGenreForPlayer(targetPlayer, genreId);
                                            context.getSource().method_9226(() -> class_2561.method_43470("\u00a7cReset genre '" + genreId + "' for player " + targetPlayer.method_7334().name()), true);
                                            return 1;
                                        })))));

        // The server literal itself is open to any admin, but both of its leaves require
        // PERM_ADMIN_RESET_ALL at level 4.
        resetNode.then(class_2170.method_9247("server")
                .then(class_2170.method_9247("genre")
                        .then(class_2170.method_9244("genre_id", StringArgumentType.string())
                                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_ADMIN_RESET_ALL, 4))
                                .executes(context -> {
                                    String genreId = StringArgumentType.getString(context, "genre_id");

                                    // Applies to all players known to the manager, not only the
                                    // source or one target.
                                    Statsmod.getStatisticsManager().resetGenreForAllPlayers(genreId);

                                    context.getSource().method_9226(() -> class_2561.method_43470("\u00a7cReset genre '" + genreId + "' for ALL players."), true);
                                    return 1;
                                })))
                .then(class_2170.method_9247("all")
                        .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_ADMIN_RESET_ALL, 4))
                        .executes(context -> {
                            // Wipes all statistics for every player in one call; there is no
                            // confirmation step.
                            Statsmod.getStatisticsManager().resetAllServerStats();
                            context.getSource().method_9226(() -> class_2561.method_43470("\u00a74\u00a7lWARNING: All statistics for all players have been wiped."), true);
                            return 1;
                        })));

        // Brigadier's then() builds the child node immediately. resetNode must therefore have all
        // its subcommands before this call, or later additions would be missing from the tree.
        parent.then(resetNode);
    }
}
