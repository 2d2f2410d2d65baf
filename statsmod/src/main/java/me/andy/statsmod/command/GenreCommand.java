/*
 * Builds one command per genre, which lists a player's statistics for that genre's tracked entries
 * one page at a time. buildCommand returns an unregistered literal with four branches: self, self
 * with page, another player, and another player with page. Each branch lands in showStats, with
 * page 1 as the default. showStats drops null and '#'-prefixed entries, clamps the page, and
 * prints a header with genre totals, one line per entry, and a paginated footer. Line text is
 * filled in two passes: the regex substitutes stat values first, then the placeholder replacer
 * handles what remains.
 */
package me.andy.statsmod.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.CommandFormat;
import me.andy.statsmod.config.GenreFormattingConfig;
import me.andy.statsmod.config.SettingsConfig;
import me.andy.statsmod.stats.PlayerData;
import me.andy.statsmod.stats.StatisticsManager;
import me.andy.statsmod.util.InteractiveTextParser;
import me.andy.statsmod.util.PermissionUtil;
import me.andy.statsmod.util.PlaceholderContext;
import me.andy.statsmod.util.PlaceholderUtil;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class GenreCommand {

    /**
     * Group 1 captures the stat type from %<type>_value%, group 2 matches %value%, and group 3
     * matches %played_formatted%. Exactly one group is set per match, and showStats uses it to
     * pick the substitution.
     */
    private static final Pattern STAT_PLACEHOLDER_PATTERN =
            Pattern.compile("%([a-zA-Z_]+)_value%|%(value)%|%(played_formatted)%");

    /**
     * The node is only built here; the caller registers it. Access needs either the genre's own
     * permission or the one covering all genres. The player branch also needs the others
     * permission.
     */
    public static LiteralArgumentBuilder<class_2168> buildCommand(String genreId) {
        var command = class_2170.method_9247(genreId)
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_GENRE_BASE + genreId, 0)
                        || PermissionUtil.checkPermission(source, Statsmod.PERM_GENRES, 0))
                .executes(context -> {
                    var player = context.getSource().method_9207();
                    return showStats(context.getSource(), player, genreId, 1);
                })
                .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                        .executes(context -> {
                            var player = context.getSource().method_9207();
                            // The page is at least 1 by its argument type; values past the last
                            // page are clamped in showStats.
                            int page = IntegerArgumentType.getInteger(context, "page");
                            return showStats(context.getSource(), player, genreId, page);
                        })
                )
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_COMMAND_OTHERS, 0))
                        .executes(context -> {
                            var player = class_2186.method_9315(context, "player");
                            return showStats(context.getSource(), player, genreId, 1);
                        })
                        .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                                .executes(context -> {
                                    var player = class_2186.method_9315(context, "player");
                                    int page = IntegerArgumentType.getInteger(context, "page");
                                    return showStats(context.getSource(), player, genreId, page);
                                })
                        )
                );
        return command;
    }

    private static int showStats(class_2168 source, class_3222 player, String genreId, int page) {
        GenreFormattingConfig.GenreConfig genreConfig = Statsmod.getConfigManager().getGenreFormattingConfig().genres.get(genreId);
        if (genreConfig == null) {
            source.method_9213(class_2561.method_43470("Could not find configuration for genre '" + genreId + "'. It may have been removed or renamed in genres.yml."));
            return 0;
        }

        StatisticsManager statsManager = Statsmod.getStatisticsManager();
        SettingsConfig settings = Statsmod.getConfigManager().getSettingsConfig();
        PlayerData playerData = statsManager.getPlayerData(player.method_5667());

        // Tracked entries come from the genre blocks config under the genre's listed_blocks_key,
        // not under the genre id.
        List<String> rawTrackedIds = Statsmod.getConfigManager().getGenreBlocksConfig().get(genreConfig.listed_blocks_key);

        if (rawTrackedIds == null || rawTrackedIds.isEmpty()) {
            source.method_9213(class_2561.method_43470("This genre has no statistics to track. Please check genre_blocks.yml."));
            return 0;
        }

        // Null entries and entries starting with '#' are dropped before paging, so they take no
        // slot in the count or on any page.
        List<String> trackedIds = rawTrackedIds.stream()
                .filter(s -> s != null && !s.startsWith("#"))
                .collect(Collectors.toList());

        if (trackedIds.isEmpty()) {
            source.method_9213(class_2561.method_43470("This genre has no valid statistics to track after filtering."));
            return 0;
        }

        int pageSize = settings.page_size;
        // Example: 23 entries with page_size 10 give ceil(2.3) = 3 pages. A requested page 5 is
        // clamped to 3, startIndex becomes 20, and the loop shows entries 20 to 22.
        int totalPages = (int) Math.ceil((double) trackedIds.size() / pageSize);
        int actualPage = Math.max(1, Math.min(page, totalPages > 0 ? totalPages : 1));
        int startIndex = (actualPage - 1) * pageSize;

        CommandFormat format = new CommandFormat(genreConfig.header, genreConfig.line_format, genreConfig.footer);
        PlaceholderContext headerCtx = new PlaceholderContext.Builder(source, player).withGenre(genreId, genreConfig.display_name).build();
        Function<String, String> headerReplacer = PlaceholderUtil.createReplacer(headerCtx);
        // The replacer runs on the header first. Any %genre_total_*% tokens it leaves in place are
        // filled by the replace calls below.
        String processedHeader = headerReplacer.apply(format.header);
        // Each total is summed over the genre by getGenreStatisticTotal, using a stat key prefix
        // such as 'broken:'.
        long genreBroken = statsManager.getGenreStatisticTotal(player.method_5667(), genreId, "broken:");
        long genrePlaced = statsManager.getGenreStatisticTotal(player.method_5667(), genreId, "placed:");
        long genrePickedUp = statsManager.getGenreStatisticTotal(player.method_5667(), genreId, "pickedup:");
        long genreHarvested = statsManager.getGenreStatisticTotal(player.method_5667(), genreId, "harvested:");

        processedHeader = processedHeader.replace("%genre_total_broken%", String.valueOf(genreBroken));
        processedHeader = processedHeader.replace("%genre_total_placed%", String.valueOf(genrePlaced));
        processedHeader = processedHeader.replace("%genre_total_pickedup%", String.valueOf(genrePickedUp));
        processedHeader = processedHeader.replace("%genre_total_harvested%", String.valueOf(genreHarvested));

        final String finalProcessedHeader = processedHeader;
        // The header is already fully substituted, so it is parsed with the identity function.
        source.method_9226(() -> InteractiveTextParser.parse(finalProcessedHeader, s -> s), false);

        // The upper bound stops at the list end, so the last page may hold fewer than page_size
        // lines.
        for (int i = startIndex; i < Math.min(startIndex + pageSize, trackedIds.size()); i++) {
            String currentTrackedId = trackedIds.get(i);
            String displayName = InteractiveTextParser.getDisplayName(currentTrackedId);
            PlaceholderContext lineCtx = new PlaceholderContext.Builder(source, player)
                    .withGenre(genreId, genreConfig.display_name).withItem(currentTrackedId, displayName).withStat(currentTrackedId).build();

            Function<String, String> lineReplacer = PlaceholderUtil.createReplacer(lineCtx);
            // This is the first pass over line_format. Stat placeholders become numbers here, and
            // the rest are left for lineReplacer when the line is parsed.
            Matcher matcher = STAT_PLACEHOLDER_PATTERN.matcher(format.line_format);
            StringBuffer sb = new StringBuffer();

            while (matcher.find()) {
                String replacementValue = "0";
                String typePrefix = matcher.group(1);
                String valuePlaceholder = matcher.group(2);
                String formattedTimePlaceholder = matcher.group(3);

                if (formattedTimePlaceholder != null) {
                    // Only the 'played' entry gets a formatted duration; every other entry shows
                    // '0s'.
                    replacementValue = currentTrackedId.equals("played") ? PlaceholderUtil.formatDuration(playerData.getStat(currentTrackedId)) : "0s";
                } else if (valuePlaceholder != null) {
                    long value = playerData.getStat(currentTrackedId);
                    // %value% reads the stat stored under the bare entry id. 'played' is shown as
                    // a duration, and other entries as the raw number.
                    replacementValue = currentTrackedId.equals("played") ? PlaceholderUtil.formatDuration(value) : String.valueOf(value);
                } else if (typePrefix != null) {
                    // Example: %placed_value% on entry 'oak_log' reads stat 'placed:oak_log'.
                    String fullStatKey = typePrefix + ":" + currentTrackedId;
                    replacementValue = String.valueOf(playerData.getStat(fullStatKey));
                }

                // quoteReplacement keeps any '$' or backslash in the value from being read as a
                // group reference by appendReplacement.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(replacementValue));
            }

            // appendTail adds the text after the last match; without it the end of the format
            // would be lost.
            matcher.appendTail(sb);
            source.method_9226(() -> InteractiveTextParser.parse(sb.toString(), lineReplacer), false);
        }

        // Only the footer context carries the clamped page and the total page count.
        PlaceholderContext footerCtx = new PlaceholderContext.Builder(source, player).withGenre(genreId, genreConfig.display_name).withPagination(actualPage, totalPages).build();
        Function<String, String> footerReplacer = PlaceholderUtil.createReplacer(footerCtx);

        source.method_9226(() -> InteractiveTextParser.parse(format.footer, footerReplacer), false);
        source.method_9226(() -> class_2561.method_43470(" "), false);

        return 1;
    }
}
