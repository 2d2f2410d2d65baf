/*
 * Keeps an in-memory cache of PlayerData in front of a storage backend chosen once from settings:
 * the database when it is enabled, files otherwise. Data is loaded lazily on first access and
 * saved and evicted at logout. Writes through incrementStat and setStat fire STATISTIC_CHANGED
 * with the old and new values. Resets clear both the cache and storage. Leaderboards either ask
 * storage directly for standalone keys or sum per-player stats over id lists from the genre
 * config, reading merged storage and cache data so that unsaved cached values take precedence.
 */
package me.andy.statsmod.stats;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.api.StatisticEvents;
import me.andy.statsmod.api.TopPlayerEntry;
import me.andy.statsmod.config.GenreFormattingConfig;
import me.andy.statsmod.config.SettingsConfig;
import me.andy.statsmod.stats.storage.DatabaseStorage;
import me.andy.statsmod.stats.storage.FileStorage;
import me.andy.statsmod.stats.storage.IDataStorage;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class StatisticsManager {
	/**
	 * Entries are created by any getPlayerData call, including for offline UUIDs; only logout and
	 * resetAllServerStats remove them.
	 */
	private final ConcurrentHashMap<UUID, PlayerData> playerDataCache = new ConcurrentHashMap<>();
	private IDataStorage storage;

	/**
	 * Ranking stats in this set are ranked directly by storage; any other ranking_stat is treated
	 * as a prefix summed over a genre's listed ids.
	 */
	private static final Set<String> STANDALONE_STATS = Set.of(
			"played", "biomes", "distance", "walked", "sprinted", "crouched",
			"swum", "flown", "elytra", "deaths", "players_killed", "total_broken",
			"total_placed", "total_mobs_killed", "total_crafted", "total_harvested",
			"total_animals_bred", "total_fished", "total_smelted", "total_brewed",
			"total_enchanted", "total_pickedup", "total_traded", "damaged:dealt", "damaged:taken"
	);

	public StatisticsManager() {
		SettingsConfig settings = Statsmod.getConfigManager().getSettingsConfig();
		if (settings.database != null && settings.database.enabled) {
			Statsmod.LOGGER.info("Using Database storage.");
			this.storage = new DatabaseStorage(settings.database);
		} else {
			Statsmod.LOGGER.info("Using File storage.");
			this.storage = new FileStorage();
		}
		// init runs once on whichever backend was chosen, before any other storage call.
		this.storage.init();
	}

	public Map<UUID, PlayerData> getAllPlayerData() {
		Map<UUID, PlayerData> allLoadedData = storage.loadAllPlayerData();
		// Cached entries overwrite the loaded ones, so live values not yet saved take precedence.
		playerDataCache.forEach(allLoadedData::put);
		return allLoadedData;
	}

	public IDataStorage getStorage() {
		return this.storage;
	}

	public PlayerData getPlayerData(UUID uuid) {
		// computeIfAbsent loads a UUID only while it is absent, and later calls return the same
		// object, so every change lands on the cached instance.
		return playerDataCache.computeIfAbsent(uuid, storage::loadPlayerData);
	}

	public void playerLoggedIn(class_3222 player) {
		// When a player logs in, ensure their data is loaded into the cache.
		getPlayerData(player.method_5667());
	}

	public void playerLoggedOut(class_3222 player) {
		// The entry leaves the cache before the save; data is null when the player was never
		// loaded, and then nothing is saved.
		PlayerData data = playerDataCache.remove(player.method_5667());
		if (data != null) {
			storage.savePlayerData(data);
		}
	}

	public void savePlayerData(PlayerData data) {
		if (data != null) {
			storage.savePlayerData(data);
		}
	}

	public void saveAllOnlinePlayerData(MinecraftServer server) {
		for (class_3222 player : server.method_3760().method_14571()) {
			// This uses get rather than getPlayerData, so online players without a cache entry are
			// skipped rather than loaded, since savePlayerData ignores null.
			PlayerData data = playerDataCache.get(player.method_5667());
			savePlayerData(data);
		}
	}

	public void shutdown() {
		if (storage != null) {
			storage.shutdown();
		}
	}

	public void incrementStat(class_3222 player, String statKey, long amount) {
		PlayerData data = getPlayerData(player.method_5667());
		// The value is read before and after the merge so listeners get real values. For example,
		// old 5 plus amount 3 reports 5 then 8, and a missing key reports 0 as the old value.
		long oldValue = data.getStat(statKey);
		data.incrementStat(statKey, amount);
		long newValue = data.getStat(statKey);

		StatisticEvents.STATISTIC_CHANGED.invoker().onStatisticChanged(player, statKey, oldValue, newValue);
	}

	public void setStat(class_3222 player, String statKey, long value) {
		PlayerData data = getPlayerData(player.method_5667());
		long oldValue = data.getStat(statKey);
		data.setStat(statKey, value);

		// The event fires even when the new value equals the old one.
		StatisticEvents.STATISTIC_CHANGED.invoker().onStatisticChanged(player, statKey, oldValue, value);
	}

	public void resetAllStats(class_3222 player) {
		PlayerData data = getPlayerData(player.method_5667());
		data.resetAllStats();
		// This clears both the cache and storage but fires no STATISTIC_CHANGED events.
		storage.resetStatsForPlayer(player.method_5667());
	}

	/**
	 * Builds full stat keys by joining each prefix to each non-null id not starting with "#". For
	 * example, prefixes "broken:" and "placed:" with id "minecraft:stone" give
	 * "broken:minecraft:stone" and "placed:minecraft:stone". The result is empty when the genre or
	 * its list is missing, or when a non-exploration genre has no prefixes.
	 */
	private List<String> getStatKeysForGenre(String genreId) {
		GenreFormattingConfig.GenreConfig genreConfig = Statsmod.getConfigManager().getGenreFormattingConfig().genres.get(genreId);
		if (genreConfig == null || genreConfig.listed_blocks_key == null) {
			return Collections.emptyList();
		}

		List<String> prefixes = genreConfig.stat_prefixes;
		if (prefixes == null) prefixes = Collections.emptyList();
		// Exploration ids are full stat keys already and get no prefix
		boolean isExploration = genreId.equals("exploration");
		List<String> rawIds = Statsmod.getConfigManager().getGenreBlocksConfig().get(genreConfig.listed_blocks_key);
		if (rawIds == null) return Collections.emptyList();

		final List<String> finalPrefixes = prefixes;
		return rawIds.stream()
				.filter(s -> s != null && !s.startsWith("#"))
				.flatMap(id -> {
					if (isExploration) {
						return Stream.of(id);
					}
					return finalPrefixes.stream().map(prefix -> prefix + id);
				})
				.collect(Collectors.toList());
	}

	public void resetGenreForPlayer(class_3222 player, String genreId) {
		List<String> statKeys = getStatKeysForGenre(genreId);
		// An empty key list leaves both the cache and storage untouched.
		if (statKeys.isEmpty()) return;

		PlayerData data = getPlayerData(player.method_5667());
		data.resetStatsForGenre(statKeys);
		storage.resetGenreForPlayer(player.method_5667(), statKeys);
	}

	public void resetGenreForAllPlayers(String genreId) {
		List<String> statKeys = getStatKeysForGenre(genreId);
		if (statKeys.isEmpty()) return;

		// In memory, only cached players are changed; storage applies the reset to everyone.
		playerDataCache.values().forEach(pd -> pd.resetStatsForGenre(statKeys));
		storage.resetGenreForAllPlayers(statKeys);
	}

	public void resetAllServerStats() {
		// Clear the cache and delegate the reset to the storage layer.
		playerDataCache.clear();
		storage.resetAllStatsForAllPlayers();
	}

	public List<TopPlayerEntry> getTopPlayersForGenre(String genreId, int limit) {
		GenreFormattingConfig.GenreConfig genreConfig = Statsmod.getConfigManager().getGenreFormattingConfig().genres.get(genreId);
		if (genreConfig == null) {
			return Collections.emptyList();
		}
		String rankingStat = genreConfig.ranking_stat;
		if (rankingStat == null || rankingStat.isBlank()) {
			return Collections.emptyList();
		}
		// For example, a ranking_stat of "broken" is not standalone, so it becomes the prefix
		// "broken:" and is summed over the genre's ids.
		if (STANDALONE_STATS.contains(rankingStat)) {
			return getTopPlayersForStat(rankingStat, limit);
		} else {
			String statPrefix = rankingStat.endsWith(":") ? rankingStat : rankingStat + ":";
			return getTopPlayersForGenreAndType(genreId, statPrefix, limit);
		}
	}

	public List<TopPlayerEntry> getTopPlayersForGenreAndType(String genreId, String statPrefix, int limit) {
		Map<UUID, Long> playerTotals = new ConcurrentHashMap<>();
		getAllPlayerData().forEach((uuid, playerData) -> {
			// The total reads through getPlayerData rather than the loaded playerData, so every
			// player listed here ends up in the cache.
			long total = getGenreStatisticTotal(uuid, genreId, statPrefix);
			if (total > 0) playerTotals.put(uuid, total);
		});
		// Sorts by total in descending order and keeps at most limit entries; players whose total
		// is zero were already left out.
		return playerTotals.entrySet().stream()
				.sorted(Map.Entry.<UUID, Long>comparingByValue(Comparator.reverseOrder()))
				.limit(limit)
				.map(entry -> new TopPlayerEntry(entry.getKey(), entry.getValue()))
				.collect(Collectors.toList());
	}

	public List<TopPlayerEntry> getTopPlayersForType(String typeId, int limit) {
		// The type is lowercased and suffixed with ":", so "Broken" sums every "broken:" stat, not
		// just the ids listed in a genre.
		String prefix = typeId.toLowerCase() + ":";
		Map<UUID, Long> playerTotals = new ConcurrentHashMap<>();
		getAllPlayerData().forEach((uuid, playerData) -> {
			long total = playerData.getAllStats().entrySet().stream()
					.filter(entry -> entry.getKey().startsWith(prefix))
					.mapToLong(Map.Entry::getValue).sum();
			if (total > 0) playerTotals.put(uuid, total);
		});
		return playerTotals.entrySet().stream()
				.sorted(Map.Entry.<UUID, Long>comparingByValue(Comparator.reverseOrder()))
				.limit(limit)
				.map(entry -> new TopPlayerEntry(entry.getKey(), entry.getValue()))
				.collect(Collectors.toList());
	}

	public List<TopPlayerEntry> getTopPlayersForStat(String statKey, int limit) {
		return storage.getTopPlayers(statKey, limit);
	}

	public long getGenreStatisticTotal(UUID playerUuid, String genreId, String statPrefix) {
		GenreFormattingConfig.GenreConfig genreConfig = Statsmod.getConfigManager().getGenreFormattingConfig().genres.get(genreId);
		if (genreConfig == null || genreConfig.listed_blocks_key == null) return 0;
		List<String> trackedIds = Statsmod.getConfigManager().getGenreBlocksConfig().get(genreConfig.listed_blocks_key);
		if (trackedIds == null || trackedIds.isEmpty()) return 0;
		PlayerData playerData = getPlayerData(playerUuid);
		// Normalizes the prefix the same way as getTopPlayersForGenre, so "broken" and "broken:"
		// give the same result.
		String prefix = statPrefix.endsWith(":") ? statPrefix : statPrefix + ":";
		// Ids starting with "#" are skipped, and stats that are missing add zero.
		return trackedIds.stream()
				.filter(id -> id != null && !id.startsWith("#"))
				.mapToLong(id -> playerData.getStat(prefix + id))
				.sum();
	}
}
