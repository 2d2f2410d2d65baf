package me.andy.statsmod.api;

import java.util.UUID;

/**
 * Represents a player in a leaderboard with their corresponding stat value.
 * @param playerUuid The player's unique ID.
 * @param statValue  The statistic value used for ranking.
 */
public record TopPlayerEntry(UUID playerUuid, long statValue) {}
