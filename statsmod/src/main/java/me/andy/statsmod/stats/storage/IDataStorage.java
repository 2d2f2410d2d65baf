package me.andy.statsmod.stats.storage;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.andy.statsmod.api.TopPlayerEntry;
import me.andy.statsmod.stats.PlayerData;

/**
 * Interface for all storage backends.
 */
public interface IDataStorage {

    /**
     * Initializes the storage (e.g., creates file directories or database tables).
     */
    void init();

    /**
     * Loads the complete stat data for a single player.
     * @param uuid The player's UUID.
     * @return A PlayerData object with all of the player's stats.
     */
    PlayerData loadPlayerData(UUID uuid);

    /**
     * Saves the complete stat data for a single player.
     * @param playerData The PlayerData object to save.
     */
    void savePlayerData(PlayerData playerData);

    /**
     * Loads the data for ALL players.
     * @return A map of <PlayerUUID, PlayerData>.
     */
    Map<UUID, PlayerData> loadAllPlayerData();

    /**
     * Gets the top N players for a specific statistic.
     */
    List<TopPlayerEntry> getTopPlayers(String statKey, int limit);

    /**
     * Resets all stats for a single player.
     * @param uuid The player's UUID.
     */
    void resetStatsForPlayer(UUID uuid);

    /**
     * Resets all stats of a specific genre for a single player.
     * @param uuid The player's UUID.
     * @param genreStatKeys A list of stat keys belonging to the genre to reset.
     */
    void resetGenreForPlayer(UUID uuid, List<String> genreStatKeys);

    /**
     * Wipes all stats for all players from storage.
     */
    void resetAllStatsForAllPlayers();

    /**
     * Wipes all stats of a specific genre for all players.
     * @param genreStatKeys A list of stat keys belonging to the genre to reset.
     */
    void resetGenreForAllPlayers(List<String> genreStatKeys);


    /**
     * Shuts down any connections (like the database pool).
     */
    void shutdown();
}
