/*
 * Registers a /top command that ranks players by a statistic and prints a formatted leaderboard.
 * The greedy identifier argument is resolved in a fixed order: the flown and damaged aliases
 * first, then a configured genre, then a configured type, and finally a raw statistic key. Each
 * list builder reads all player data from the statistics manager, keeps players whose value is
 * above zero, sorts them from highest to lowest and sends a header, up to top_list_size ranked
 * lines and a footer. The text comes from the top-list format for that identifier, or from the
 * default format when there is none.
 */
package me.andy.statsmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.CommandFormat;
import me.andy.statsmod.config.GenreFormattingConfig;
import me.andy.statsmod.config.SettingsConfig;
import me.andy.statsmod.config.TopFormattingConfig;
import me.andy.statsmod.config.TypeFormattingConfig;
import me.andy.statsmod.stats.PlayerData;
import me.andy.statsmod.stats.StatisticsManager;
import me.andy.statsmod.util.InteractiveTextParser;
import me.andy.statsmod.util.PlaceholderContext;
import me.andy.statsmod.util.PlaceholderUtil;

import net.minecraft.class_11560;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class TopCommand {

    /**
     * Statistic keys stored under their own name, not as "type:item" entries, so they are read
     * with one getStat call instead of being summed over a prefix. This set also holds the total_*
     * and damaged:* keys, unlike the smaller set in TypeCommand.
     */
    private static final Set<String> NON_PREFIXED_STATS = Set.of(
            "played", "biomes", "distance", "walked", "sprinted", "crouched", "swum",
            "flown", "elytra", "deaths", "players_killed", "total_broken", "total_placed",
            "total_mobs_killed", "total_crafted", "total_harvested", "total_animals_bred",
            "total_fished", "total_smelted", "total_brewed", "total_enchanted",
            "total_pickedup", "total_traded", "damaged:dealt", "damaged:taken"
    );

    /**
     * Tab completion offers every genre key and every type key, each skipped when its config or
     * map is null, plus the literal damaged. flown and raw statistic keys still work when typed
     * but are only suggested if a config happens to use them as keys.
     */
    private static final SuggestionProvider<class_2168> TOP_COMMAND_SUGGESTIONS = (context, builder) -> {
        GenreFormattingConfig genreConfig = Statsmod.getConfigManager().getGenreFormattingConfig();
        if (genreConfig != null && genreConfig.genres != null) {
            genreConfig.genres.keySet().forEach(builder::suggest);
        }

        TypeFormattingConfig typeConfig = Statsmod.getConfigManager().getTypeFormattingConfig();
        if (typeConfig != null && typeConfig.types != null) {
            typeConfig.types.keySet().forEach(builder::suggest);
        }

        // Special case that is not backed by any config
        builder.suggest("damaged");
        return builder.buildFuture();
    };

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The identifier is a greedy string, so it may contain spaces and takes the rest of the
        // input.
        dispatcher.register(
                class_2170.method_9247("top")
                        .then(class_2170.method_9244("identifier", StringArgumentType.greedyString())
                                .suggests(TOP_COMMAND_SUGGESTIONS)
                                .executes(context -> {
                                    String identifier = StringArgumentType.getString(context, "identifier");
                                    class_2168 source = context.getSource();
                                    GenreFormattingConfig genreFormattingConfig = Statsmod.getConfigManager().getGenreFormattingConfig();
                                    TypeFormattingConfig typeFormattingConfig = Statsmod.getConfigManager().getTypeFormattingConfig();

                                    // The flown and damaged aliases are matched case-insensitively
                                    // and checked before the configs, so a genre or type with
                                    // either name is never reached. Genre and type lookups below
                                    // are case-sensitive.
                                    if ("flown".equalsIgnoreCase(identifier)) {
                                        return showSpecificTopList(source, "flown");
                                    }
                                    if ("damaged".equalsIgnoreCase(identifier)) {
                                        return showDamagedTopList(source);
                                    }
                                    if (genreFormattingConfig.genres.containsKey(identifier)) {
                                        return showGenreTopList(source, identifier, genreFormattingConfig.genres.get(identifier));
                                    }
                                    if (typeFormattingConfig.types.containsKey(identifier)) {
                                        return showTypeTopList(source, identifier);
                                    }
                                    // Anything unmatched is treated as a raw statistic key. An
                                    // unknown key simply finds no players and reports that no data
                                    // was found.
                                    return showSpecificTopList(source, identifier);
                                }))
        );
    }

    /**
     * /top damaged ranks by damage dealt only. Typing damaged:taken reaches the specific list
     * through the fallback, unless a genre or type uses that exact key.
     */
    private static int showDamagedTopList(class_2168 source) {
        return showSpecificTopList(source, "damaged:dealt");
    }

    private static int showGenreTopList(class_2168 source, String genreId, GenreFormattingConfig.GenreConfig genreConfig) {
        SettingsConfig settings = Statsmod.getConfigManager().getSettingsConfig();
        TopFormattingConfig topConfig = Statsmod.getConfigManager().getTopFormattingConfig();
        StatisticsManager statsManager = Statsmod.getStatisticsManager();

        // A format keyed by the genre id wins; otherwise the "default" format is used. If both are
        // missing the result is null, which is reported as an error.
        CommandFormat format = topConfig.formats.getOrDefault(genreId, topConfig.formats.get("default"));

        if (format == null) {
            source.method_9213(class_2561.method_43470("Error: No top list format found for genre '" + genreId + "' or default."));
            return 0;
        }

        // The genre's ranking_stat decides the metric, and a missing or blank value stops the
        // command with exit code 0.
        String rankingStat = genreConfig.ranking_stat;
        if (rankingStat == null || rankingStat.isBlank()) {
            source.method_9213(class_2561.method_43470("Error: Ranking statistic for genre '" + genreId + "' is not defined in genres.yml."));
            return 0;
        }

        // A LinkedHashMap keeps the manager's iteration order, and the sort below is stable on
        // this ordered stream, so players with equal totals stay in that order.
        Map<UUID, Long> playerTotals = new LinkedHashMap<>();
        statsManager.getAllPlayerData().forEach((uuid, data) -> {
            // A ranking stat in NON_PREFIXED_STATS is read directly. Any other one becomes a
            // prefix by removing "total_" and appending a colon, so a ranking_stat of total_mined
            // asks the manager for the genre total over keys starting with mined:.
            long total = NON_PREFIXED_STATS.contains(rankingStat) ? data.getStat(rankingStat)
                    : statsManager.getGenreStatisticTotal(uuid, genreId, rankingStat.replace("total_", "") + ":");
            // Players at zero are left out so they never take a rank.
            if (total > 0) {
                playerTotals.put(uuid, total);
            }
        });

        List<Map.Entry<UUID, Long>> sortedPlayers = playerTotals.entrySet().stream()
                .sorted(Map.Entry.<UUID, Long>comparingByValue().reversed())
                .collect(Collectors.toList());

        // The genre list has no empty-data message and no leading blank line. With no qualifying
        // players it still sends the header and footer, with no lines between them.
        PlaceholderContext headerCtx = new PlaceholderContext.Builder(source, null)
                .withGenre(genreId, genreConfig.display_name).build();
        source.method_9226(() -> InteractiveTextParser.parse(format.header, PlaceholderUtil.createReplacer(headerCtx)), false);

        // The rank count is capped both by the setting and by how many players qualify. For
        // example, top_list_size 10 with 3 players prints ranks 1 to 3.
        int rankLimit = Math.min(settings.top_list_size, sortedPlayers.size());
        for (int i = 0; i < rankLimit; i++) {
            Map.Entry<UUID, Long> entry = sortedPlayers.get(i);
            // Looks up a name for the UUID through the server and falls back to "Unknown Player"
            // when the lookup is empty.
            String playerName = source.method_9211().method_73550().comp_4407().method_14512(entry.getKey()).map(class_11560::comp_4423).orElse("Unknown Player");
            long value = entry.getValue();
            int rank = i + 1;

            PlaceholderContext lineCtx = new PlaceholderContext.Builder(source, null)
                    .withGenre(genreId, genreConfig.display_name)
                    .withRank(rank).withValue(value).build();
            // %player% is substituted after the shared placeholder replacer has run, so the player
            // name itself is never scanned for placeholders.
            Function<String, String> lineReplacer = s -> PlaceholderUtil.createReplacer(lineCtx).apply(s).replace("%player%", playerName);
            source.method_9226(() -> InteractiveTextParser.parse(format.line_format, lineReplacer), false);
        }

        // The footer uses an identity replacer, so any placeholders written in it are shown
        // unchanged.
        source.method_9226(() -> InteractiveTextParser.parse(format.footer, s -> s), false);
        source.method_9226(() -> class_2561.method_43470(" "), false);

        return 1;
    }

    /**
     * The caller has already checked that typeId is a key in the type config, which is why the
     * display_name lookup below is not null-checked.
     */
    private static int showTypeTopList(class_2168 source, String typeId) {
        SettingsConfig settings = Statsmod.getConfigManager().getSettingsConfig();
        TopFormattingConfig topConfig = Statsmod.getConfigManager().getTopFormattingConfig();
        TypeFormattingConfig typeConfig = Statsmod.getConfigManager().getTypeFormattingConfig();
        String displayName = typeConfig.types.get(typeId).display_name;
        CommandFormat format = topConfig.formats.getOrDefault(typeId, topConfig.formats.get("default"));
        if (format == null) {
            source.method_9213(class_2561.method_43470("Error: No top list format found for type '" + typeId + "' or default."));
            return 0;
        }
        Map<UUID, Long> playerTotals = new LinkedHashMap<>();
        // For a prefixed type, a player's total is the sum of every stat whose key starts with
        // "typeId:". For example, mined:stone 40 and mined:dirt 10 give mined a total of 50.
        boolean isPrefixed = !NON_PREFIXED_STATS.contains(typeId);
        String prefix = typeId + ":";

        for (Map.Entry<UUID, PlayerData> playerEntry : Statsmod.getStatisticsManager().getAllPlayerData().entrySet()) {
            long total = 0;
            if (isPrefixed) {
                total = playerEntry.getValue().getAllStats().entrySet().stream()
                        .filter(statEntry -> statEntry.getKey().startsWith(prefix))
                        .mapToLong(Map.Entry::getValue)
                        .sum();
            } else {
                total = playerEntry.getValue().getStat(typeId);
            }
            if (total > 0) playerTotals.put(playerEntry.getKey(), total);
        }

        List<Map.Entry<UUID, Long>> sortedPlayers = playerTotals.entrySet().stream()
                .sorted(Map.Entry.<UUID, Long>comparingByValue().reversed())
                .collect(Collectors.toList());

        // An empty ranking sends a red message and still returns 1, so the command counts as
        // successful.
        if (sortedPlayers.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("§cNo data found for statistic type: " + displayName), false);
            return 1;
        }

        source.method_9226(() -> class_2561.method_43470(" "), false);
        // The item placeholders get an empty key and the type's display name, so templates shared
        // with item lists show the type name there.
        PlaceholderContext headerCtx = new PlaceholderContext.Builder(source, null)
                .withType(typeId, displayName).withItem("", displayName).build();
        source.method_9226(() -> InteractiveTextParser.parse(format.header, PlaceholderUtil.createReplacer(headerCtx)), false);

        int rankLimit = Math.min(settings.top_list_size, sortedPlayers.size());
        for (int i = 0; i < rankLimit; i++) {
            Map.Entry<UUID, Long> entry = sortedPlayers.get(i);
            String playerName = source.method_9211().method_73550().comp_4407().method_14512(entry.getKey()).map(class_11560::comp_4423).orElse("Unknown Player");
            long value = entry.getValue();
            int rank = i + 1;

            PlaceholderContext lineCtx = new PlaceholderContext.Builder(source, null)
                    .withType(typeId, displayName).withItem("", displayName)
                    .withRank(rank).withValue(value).build();
            Function<String, String> lineReplacer = s -> PlaceholderUtil.createReplacer(lineCtx).apply(s).replace("%player%", playerName);
            source.method_9226(() -> InteractiveTextParser.parse(format.line_format, lineReplacer), false);
        }

        source.method_9226(() -> InteractiveTextParser.parse(format.footer, s -> s), false);
        source.method_9226(() -> class_2561.method_43470(" "), false);
        return 1;
    }

    /**
     * statKey picks the format and the error text, while effectiveStatKey is the key actually
     * read. flown therefore uses a "flown" format if one exists, but ranks by the elytra statistic
     * under the name "Elytra Flight".
     */
    private static int showSpecificTopList(class_2168 source, String statKey) {
        SettingsConfig settings = Statsmod.getConfigManager().getSettingsConfig();
        TopFormattingConfig topConfig = Statsmod.getConfigManager().getTopFormattingConfig();
        String effectiveStatKey = "flown".equals(statKey) ? "elytra" : statKey;
        CommandFormat format = topConfig.formats.getOrDefault(statKey, topConfig.formats.get("default"));

        if (format == null) {
            source.method_9213(class_2561.method_43470("Error: No top list format found for statistic '" + statKey + "' or default."));
            return 0;
        }

        String displayName = "flown".equals(statKey) ? "Elytra Flight" : InteractiveTextParser.getDisplayName(statKey);
        // Sorting on the negated value gives descending order. The filter has already dropped
        // values of zero or below, so the negation cannot overflow on Long.MIN_VALUE.
        List<Map.Entry<UUID, PlayerData>> sortedPlayers = Statsmod.getStatisticsManager().getAllPlayerData().entrySet().stream()
                .filter(entry -> entry.getValue().getStat(effectiveStatKey) > 0)
                .sorted(Comparator.comparingLong(entry -> -entry.getValue().getStat(effectiveStatKey)))
                .collect(Collectors.toList());

        if (sortedPlayers.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("§cNo data found for statistic: " + displayName), false);
            return 1;
        }

        source.method_9226(() -> class_2561.method_43470(" "), false);
        PlaceholderContext headerCtx = new PlaceholderContext.Builder(source, null)
                .withStat(effectiveStatKey).withItem(effectiveStatKey, displayName).build();
        source.method_9226(() -> InteractiveTextParser.parse(format.header, PlaceholderUtil.createReplacer(headerCtx)), false);

        int rankLimit = Math.min(settings.top_list_size, sortedPlayers.size());
        for (int i = 0; i < rankLimit; i++) {
            Map.Entry<UUID, PlayerData> entry = sortedPlayers.get(i);
            String playerName = source.method_9211().method_73550().comp_4407().method_14512(entry.getKey()).map(class_11560::comp_4423).orElse("Unknown Player");
            long value = entry.getValue().getStat(effectiveStatKey);
            int rank = i + 1;

            PlaceholderContext lineCtx = new PlaceholderContext.Builder(source, null)
                    .withStat(effectiveStatKey).withItem(effectiveStatKey, displayName)
                    .withRank(rank).withValue(value).build();
            // For played, %value% is replaced with a formatted duration before the shared replacer
            // runs, so the replacer never sees the raw number for that key. Other keys pass
            // through unchanged, and %player% is filled in last.
            Function<String, String> lineReplacer = s -> PlaceholderUtil.createReplacer(lineCtx).apply("played".equals(effectiveStatKey) ? s.replace("%value%", PlaceholderUtil.formatDuration(value)) : s).replace("%player%", playerName);
            source.method_9226(() -> InteractiveTextParser.parse(format.line_format, lineReplacer), false);
        }
        source.method_9226(() -> InteractiveTextParser.parse(format.footer, s -> s), false);
        source.method_9226(() -> class_2561.method_43470(" "), false);
        return 1;
    }
}
