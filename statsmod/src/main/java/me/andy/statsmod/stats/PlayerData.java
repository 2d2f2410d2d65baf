/*
 * Holds one player's counters in a thread-safe map from stat key to long. A missing key reads as
 * zero, so after a genre reset a removed key reads the same as a key set to zero.
 */
package me.andy.statsmod.stats;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerData {
	private final UUID playerUuid;
	private final ConcurrentHashMap<String, Long> stats;

	public PlayerData(UUID playerUuid) {
		this.playerUuid = playerUuid;
		this.stats = new ConcurrentHashMap<>();
	}

	public UUID getPlayerUuid() { return playerUuid; }
	public long getStat(String key) { return stats.getOrDefault(key, 0L); }
	public void setStat(String key, long value) { stats.put(key, value); }
	/**
	 * merge adds atomically; the first increment of a key stores the amount as it is.
	 */
	public void incrementStat(String key, long amount) { stats.merge(key, amount, Long::sum); }

	public void resetAllStats() {
		stats.clear();
	}

	public void resetStatsForGenre(List<String> statKeys) {
		statKeys.forEach(stats::remove);
	}

	public ConcurrentHashMap<String, Long> getAllStats() { return stats; }
}
