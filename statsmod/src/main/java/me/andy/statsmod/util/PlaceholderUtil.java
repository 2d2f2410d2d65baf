/*
 * Substitutes %name% placeholders in a template using a PlaceholderContext, normally before the
 * result is passed to InteractiveTextParser.parse. Fixed tokens come from the context or from the
 * player's stats. Tokens of the form %<genre>_top_<kind>% are resolved by finding the player's
 * highest positive stat among the ids that the genre configuration lists. formatDuration renders
 * second counts for both paths.
 */
package me.andy.statsmod.util;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.GenreFormattingConfig;
import me.andy.statsmod.stats.PlayerData;

import net.minecraft.class_3222;

public class PlaceholderUtil {

    /**
     * Group 1 is the genre id and group 2 is the kind. Example: "%mining_top_value%" gives
     * "mining" and "value".
     */
    private static final Pattern GENRE_TOP_PATTERN = Pattern.compile("%([a-zA-Z\\d_]+)_top_(display_name|value|died_display_name|died_value)%");

    public static Function<String, String> createReplacer(PlaceholderContext ctx) {
        // The lambda reads ctx each time it runs, so one replacer can be applied to many template
        // lines.
        return s -> {
            String replaced = s;
            PlayerData playerData = ctx.getPlayerData();
            class_3222 targetPlayer = ctx.getTargetPlayer();

            // Without a target player, %player% stays in the text as written.
            if (targetPlayer != null) replaced = replaced.replace("%player%", targetPlayer.method_7334().name());
            replaced = replaced.replace("\\n", "\n");
            replaced = replaced.replace("%newline%", "\n");
            // With current 3 of total 3, prev is 2 and next is 3. With the defaults 0 and 0, prev
            // is 1 and next is 0.
            int prevPage = Math.max(1, ctx.getCurrentPage() - 1);
            int nextPage = Math.min(ctx.getTotalPages(), ctx.getCurrentPage() + 1);

            replaced = replaced.replace("%current_page%", String.valueOf(ctx.getCurrentPage()));
            replaced = replaced.replace("%total_pages%", String.valueOf(ctx.getTotalPages()));
            replaced = replaced.replace("%prev_page%", String.valueOf(prevPage));
            replaced = replaced.replace("%next_page%", String.valueOf(nextPage));

            replaced = replaced.replace("%rank%", String.valueOf(ctx.getRank()));
            replaced = replaced.replace("%value%", String.valueOf(ctx.getValue()));

            replaced = replaced.replace("%genre_id%", ctx.getGenreId());
            replaced = replaced.replace("%genre_display_name%", ctx.getGenreDisplayName());
            replaced = replaced.replace("%type_id%", ctx.getTypeId());
            replaced = replaced.replace("%type_display_name%", ctx.getTypeDisplayName());
            replaced = replaced.replace("%stat_id%", ctx.getStatId());
            replaced = replaced.replace("%item_id%", ctx.getItemId());
            // This does not touch %genre_display_name% or %type_display_name%, because in those
            // tokens the character before "display" is '_' rather than '%'.
            replaced = replaced.replace("%display_name%", ctx.getDisplayName());

            // Without PlayerData, these stat tokens and all _top_ tokens remain unreplaced.
            if (playerData != null) {
                replaced = replaced.replace("%total_broken%", String.valueOf(playerData.getStat("total_broken")));
                replaced = replaced.replace("%total_placed%", String.valueOf(playerData.getStat("total_placed")));
                replaced = replaced.replace("%total_mobs_killed%", String.valueOf(playerData.getStat("total_mobs_killed")));
                replaced = replaced.replace("%players_killed%", String.valueOf(playerData.getStat("players_killed")));
                replaced = replaced.replace("%deaths%", String.valueOf(playerData.getStat("deaths")));
                // formatDuration reads the "played" stat as seconds.
                replaced = replaced.replace("%played_formatted%", formatDuration(playerData.getStat("played")));

                replaced = replaced.replace("%total_crafted%", String.valueOf(playerData.getStat("total_crafted")));
                replaced = replaced.replace("%total_smelted%", String.valueOf(playerData.getStat("total_smelted")));
                replaced = replaced.replace("%total_brewed%", String.valueOf(playerData.getStat("total_brewed")));
                replaced = replaced.replace("%total_enchanted%", String.valueOf(playerData.getStat("total_enchanted")));
                replaced = replaced.replace("%total_harvested%", String.valueOf(playerData.getStat("total_harvested")));
                replaced = replaced.replace("%total_animals_bred%", String.valueOf(playerData.getStat("total_animals_bred")));
                replaced = replaced.replace("%total_pickedup%", String.valueOf(playerData.getStat("total_pickedup")));
                replaced = replaced.replace("%total_traded%", String.valueOf(playerData.getStat("total_traded")));

                replaced = replaced.replace("%distance%", String.valueOf(playerData.getStat("distance")));
                replaced = replaced.replace("%biomes%", String.valueOf(playerData.getStat("biomes")));
                replaced = replaced.replace("%damaged:dealt%", String.valueOf(playerData.getStat("damaged:dealt")));
                replaced = replaced.replace("%damaged:taken%", String.valueOf(playerData.getStat("damaged:taken")));
                replaced = replaced.replace("%total_fished%", String.valueOf(playerData.getStat("total_fished")));
                replaced = replaced.replace("%flown%", String.valueOf(playerData.getStat("flown")));
                replaced = replaced.replace("%elytra%", String.valueOf(playerData.getStat("elytra")));

                replaced = replaceDynamicGenrePlaceholders(replaced, playerData);
            }
            return replaced;
        };
    }

    /**
     * Each matched token becomes the display name or value of the player's largest positive stat
     * for that genre, or "N/A".
     */
    private static String replaceDynamicGenrePlaceholders(String input, PlayerData playerData) {
        GenreFormattingConfig genreConfigContainer = Statsmod.getConfigManager().getGenreFormattingConfig();
        if (genreConfigContainer == null) return input;

        Matcher matcher = GENRE_TOP_PATTERN.matcher(input);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            String genreId = matcher.group(1);
            String placeholderType = matcher.group(2);

            GenreFormattingConfig.GenreConfig genreConfig = genreConfigContainer.genres.get(genreId);
            // "N/A" remains when the genre has no config, no listed_blocks_key, no list, no
            // positive stat, or a kind its branch does not handle. For example,
            // "%mining_top_died_value%" falls into the else branch, which only handles
            // display_name and value.
            String replacement = "N/A";

            if (genreConfig != null && genreConfig.listed_blocks_key != null) {
                List<String> rawTrackedIds = Statsmod.getConfigManager().getGenreBlocksConfig().get(genreConfig.listed_blocks_key);

                if (rawTrackedIds != null) {
                    // Null entries and entries starting with "#" are dropped before any stat key
                    // is built.
                    List<String> validTrackedIds = rawTrackedIds.stream().filter(s -> s != null && !s.startsWith("#")).collect(Collectors.toList());

                    // Only combat's died_ kinds rank "died:" keys. The same genre's display_name
                    // and value kinds use the killed: and bred: keys instead.
                    if ("combat".equals(genreId) && (placeholderType.equals("died_display_name") || placeholderType.equals("died_value"))) {
                        Optional<Map.Entry<String, Long>> topDiedStat = validTrackedIds.stream()
                            .map(id -> "died:" + id)
                            .filter(statKey -> playerData.getStat(statKey) > 0)
                            .map(statKey -> Map.entry(statKey, playerData.getStat(statKey)))
                            .max(Map.Entry.comparingByValue());

                        if (topDiedStat.isPresent()) {
                            replacement = placeholderType.equals("died_display_name") ?
                                InteractiveTextParser.getDisplayName(topDiedStat.get().getKey()) :
                                String.valueOf(topDiedStat.get().getValue());
                        }
                    } else {
                        // Each listed id can expand to several keys, and all of them compete in
                        // one maximum. For mining, "minecraft:stone" yields the broken:, placed:,
                        // pickedup: and harvested: keys.
                        Stream<String> statKeysStream = validTrackedIds.stream().flatMap(id -> getStatKeysForGenre(genreId, id));

                        Optional<Map.Entry<String, Long>> topStat = statKeysStream
                            .filter(fullStatKey -> fullStatKey != null && playerData.getStat(fullStatKey) > 0)
                            .map(fullStatKey -> Map.entry(fullStatKey, playerData.getStat(fullStatKey)))
                            .max(Map.Entry.comparingByValue());

                        if (topStat.isPresent()) {
                            if (placeholderType.equals("display_name")) {
                                replacement = InteractiveTextParser.getDisplayName(topStat.get().getKey());
                            } else if (placeholderType.equals("value")) {
                                // A "played" key can only appear through exploration, where the id
                                // itself is the key.
                                replacement = topStat.get().getKey().equals("played") ?
                                    formatDuration(topStat.get().getValue()) :
                                    String.valueOf(topStat.get().getValue());
                            }
                        }
                    }
                }
            }
            // quoteReplacement stops '$' or '\' in a name or value from being read as group
            // references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Maps a genre and a listed id to the stat keys that are compared. An unknown genre yields no
     * keys, so its token becomes "N/A".
     */
    private static Stream<String> getStatKeysForGenre(String genreId, String id) {
        return switch (genreId) {
            case "mining", "digging", "woodcutting", "building", "farming" ->
                Stream.of("broken:" + id, "placed:" + id, "pickedup:" + id, "harvested:" + id);
            case "combat", "husbandry" -> Stream.of("killed:" + id, "bred:" + id);
            case "crafting" -> Stream.of("crafted:" + id);
            case "smelting" -> Stream.of("smelted:" + id);
            case "brewing" -> Stream.of("brewed:" + id);
            case "enchanting" -> Stream.of("enchanted:" + id);
            case "exploration" -> Stream.of(id); // The ID *is* the key (e.g., "distance", "biomes")
            case "fishing" -> Stream.of("fished:" + id);
            case "trading" -> Stream.of("traded:" + id);
            default -> Stream.empty();
        };
    }


    /**
     * Zero units are left out and the trailing space is trimmed. For example, 90061 becomes "1d 1h
     * 1m 1s", 3600 becomes "1h", and zero or a negative value becomes "0s".
     */
    public static String formatDuration(long totalSeconds) {
        if (totalSeconds <= 0) return "0s";
        long days = totalSeconds / 86400; totalSeconds %= 86400;
        long hours = totalSeconds / 3600; totalSeconds %= 3600;
        long minutes = totalSeconds / 60; totalSeconds %= 60;
        long seconds = totalSeconds; StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("d "); if (hours > 0) sb.append(hours).append("h ");
        if (minutes > 0) sb.append(minutes).append("m "); if (seconds > 0 || sb.length() == 0) sb.append(seconds).append("s");
        return sb.toString().trim();
    }
}
