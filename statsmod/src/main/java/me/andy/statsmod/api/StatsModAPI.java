/*
 * A static facade that lets other mods read and change statistics by forwarding each call to the
 * StatisticsManager held by Statsmod. Nothing is stored here; every method looks up the manager
 * again and passes its arguments through unchanged. Because Statsmod only sets that manager in
 * onInitialize, calls made before the mod has initialized find no manager. Reads are keyed by
 * UUID, while writes and resets take the player object itself.
 */
package me.andy.statsmod.api;

import java.util.List;
import java.util.UUID;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.ConfigManager;
import me.andy.statsmod.stats.StatisticsManager;

import net.minecraft.class_3222;

/**
 * The public API for StatsMod.
 * Allows other mods to read from and write to the statistics data.
 */
public final class StatsModAPI {

    /**
     * Looked up on every call instead of cached, so callers always reach whichever manager
     * instance Statsmod currently holds.
     */
    private static StatisticsManager getManager() {
        return Statsmod.getStatisticsManager();
    }

    public static ConfigManager getConfigManager() {
        return Statsmod.getConfigManager();
    }

    // --- Getting Data ---

    public static long getStatistic(UUID playerUuid, String statKey) {
        // Goes through getPlayerData by UUID, so it needs no player object, unlike the setters
        // below.
        return getManager().getPlayerData(playerUuid).getStat(statKey);
    }
    public static void setStatistic(class_3222 player, String statKey, long value) {
        getManager().setStat(player, statKey, value);
    }

    public static void incrementStatistic(class_3222 player, String statKey, long amount) {
        getManager().incrementStat(player, statKey, amount);
    }
    public static void resetAllStats(class_3222 player) {
        getManager().resetAllStats(player);
    }
    public static List<TopPlayerEntry> getTopPlayersForGenre(String genreId, int limit) {
        return getManager().getTopPlayersForGenre(genreId, limit);
    }

    public static List<TopPlayerEntry> getTopPlayersForGenreAndType(String genreId, String typeId, int limit) {
        return getManager().getTopPlayersForGenreAndType(genreId, typeId, limit);
    }

    public static List<TopPlayerEntry> getTopPlayersForType(String typeId, int limit) {
        return getManager().getTopPlayersForType(typeId, limit);
    }

    public static List<TopPlayerEntry> getTopPlayersForStat(String statKey, int limit) {
        return getManager().getTopPlayersForStat(statKey, limit);
    }

    public static long getGenreStatisticTotal(UUID playerUuid, String genreId, String statPrefix) {
        return getManager().getGenreStatisticTotal(playerUuid, genreId, statPrefix);
    }
}
