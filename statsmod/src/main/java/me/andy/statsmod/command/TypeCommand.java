/*
 * Builds one subcommand per configured statistic type that lists a single player's entries for
 * that type, sorted from highest to lowest and split into pages. buildCommand wires four paths
 * into the same showStats routine: own stats or another player's, each with or without a page
 * number. Viewing another player needs an extra permission. showStats picks entries by exact key
 * or by "typeId:" prefix, clamps the page, and sends a header, that page's lines and a footer,
 * using the format strings stored on the type's own config.
 */
package me.andy.statsmod.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.CommandFormat;
import me.andy.statsmod.config.SettingsConfig;
import me.andy.statsmod.config.TypeFormattingConfig;
import me.andy.statsmod.stats.PlayerData;
import me.andy.statsmod.util.InteractiveTextParser;
import me.andy.statsmod.util.PermissionUtil;
import me.andy.statsmod.util.PlaceholderContext;
import me.andy.statsmod.util.PlaceholderUtil;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TypeCommand {

    /**
     * Types stored under a single key instead of "type:item" entries. showStats also treats any id
     * starting with total_ as non-prefixed.
     */
    private static final Set<String> NON_PREFIXED_STATS = Set.of(
            "distance", "walked", "sprinted", "crouched", "swum", "flown", "elytra",
            "played", "biomes", "deaths", "players_killed"
    );

    /**
     * The literal is the type id itself. Either the per-type permission or the general types
     * permission unlocks it, and the player argument adds a check for the permission to view
     * others.
     */
    public static LiteralArgumentBuilder<class_2168> buildCommand(String typeId) {
        return class_2170.method_9247(typeId)
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_TYPE_BASE + typeId, 0) || PermissionUtil.checkPermission(source, Statsmod.PERM_TYPES, 0))
                .executes(context -> showStats(context.getSource(), context.getSource().method_9207(), typeId, 1))
                .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                        .executes(context -> showStats(context.getSource(), context.getSource().method_9207(), typeId, IntegerArgumentType.getInteger(context, "page"))))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_COMMAND_OTHERS, 0))
                        .executes(context -> showStats(context.getSource(), class_2186.method_9315(context, "player"), typeId, 1))
                        .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                                .executes(context -> showStats(context.getSource(), class_2186.method_9315(context, "player"), typeId, IntegerArgumentType.getInteger(context, "page")))));
    }

    private static int showStats(class_2168 source, class_3222 target, String typeId, int page) {
        TypeFormattingConfig.TypeConfig typeConfig = Statsmod.getConfigManager().getTypeFormattingConfig().types.get(typeId);
        // The type id is captured when the command is built, so it may be missing from the config
        // currently loaded. That case reports an error and returns 0.
        if (typeConfig == null) {
            source.method_9213(class_2561.method_43470("Could not find configuration for type '" + typeId + "'. It may have been removed."));
            return 0;
        }

        SettingsConfig settings = Statsmod.getConfigManager().getSettingsConfig();
        PlayerData playerData = Statsmod.getStatisticsManager().getPlayerData(target.method_5667());

        boolean isNonPrefixed = NON_PREFIXED_STATS.contains(typeId) || typeId.startsWith("total_");

        List<Map.Entry<String, Long>> relevantStats;
        // An exact-key match can yield at most one entry, since map keys are unique, so a
        // non-prefixed type always fits on one page.
        if (isNonPrefixed) {
            relevantStats = playerData.getAllStats().entrySet().stream()
                    .filter(entry -> entry.getKey().equals(typeId) && entry.getValue() > 0)
                    .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                    .collect(Collectors.toList());
        } else {
            final String prefix = typeId + ":";
            relevantStats = playerData.getAllStats().entrySet().stream()
                    .filter(entry -> entry.getKey().startsWith(prefix) && entry.getValue() > 0)
                    .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                    .collect(Collectors.toList());
        }

        // Entries of zero or below were filtered out, so a player who never recorded this type
        // gets this message and a success code.
        if (relevantStats.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No stats found for this type."), false);
            return 1;
        }

        int pageSize = settings.page_size;
        // Example: 23 entries with page_size 10 give 3 pages. A requested page 5 is clamped to 3
        // and starts at index 20, so entries 20 to 22 are shown.
        int totalPages = (int) Math.ceil((double) relevantStats.size() / pageSize);
        int actualPage = Math.max(1, Math.min(page, totalPages > 0 ? totalPages : 1));
        int startIndex = (actualPage - 1) * pageSize;

        CommandFormat format = new CommandFormat(typeConfig.header, typeConfig.line_format, typeConfig.footer);

        PlaceholderContext headerCtx = new PlaceholderContext.Builder(source, target).withType(typeId, typeConfig.display_name).build();
        source.method_9226(() -> InteractiveTextParser.parse(format.header, PlaceholderUtil.createReplacer(headerCtx)), false);

        for (int i = startIndex; i < Math.min(startIndex + pageSize, relevantStats.size()); i++) {
            Map.Entry<String, Long> statEntry = relevantStats.get(i);
            String statKey = statEntry.getKey();
            long value = statEntry.getValue();

            PlaceholderContext lineCtx = new PlaceholderContext.Builder(source, target)
                    .withStat(statKey).withItem(statKey, InteractiveTextParser.getDisplayName(statKey)).withValue(value).build();
            Function<String, String> lineReplacer = s -> {
                String processed = PlaceholderUtil.createReplacer(lineCtx).apply(s);
                // Only the played key gets a duration. Every place where the number's decimal text
                // appears in the finished line is swapped for the formatted duration.
                if (statKey.equals("played")) {
                    processed = processed.replace(String.valueOf(value), PlaceholderUtil.formatDuration(value));
                }
                return processed;
            };
            source.method_9226(() -> InteractiveTextParser.parse(format.line_format, lineReplacer), false);
        }

        // Unlike the line and header contexts, the footer context carries the clamped page and the
        // page count, so page placeholders are available there.
        PlaceholderContext footerCtx = new PlaceholderContext.Builder(source, target).withType(typeId, typeConfig.display_name).withPagination(actualPage, totalPages).build();
        source.method_9226(() -> InteractiveTextParser.parse(format.footer, PlaceholderUtil.createReplacer(footerCtx)), false);
        source.method_9226(() -> class_2561.method_43470(" "), false);

        return 1;
    }
}
