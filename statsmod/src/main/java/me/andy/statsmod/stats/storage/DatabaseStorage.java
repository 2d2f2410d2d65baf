/*
 * Keeps player stats in a SQLite table through a HikariCP connection pool, one row per player and
 * stat key. init must run first: it builds the pool and creates the table and its stat_key index.
 * Every other method borrows a pooled connection for one statement or batch and hands it back
 * through try-with-resources. Loading rebuilds PlayerData from rows, saving upserts each stat, and
 * the reset methods delete rows. Errors are logged and swallowed, except in loadPlayerData, which
 * rethrows; shutdown closes the pool.
 */
package me.andy.statsmod.stats.storage;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.api.TopPlayerEntry;
import me.andy.statsmod.config.SettingsConfig;
import me.andy.statsmod.stats.PlayerData;

public class DatabaseStorage implements IDataStorage {

    /**
     * Null until init runs, so any query method called before init fails with a
     * NullPointerException on getConnection.
     */
    private HikariDataSource dataSource;
    private final SettingsConfig.DatabaseConfig dbConfig;

    // SQL Queries for SQLite
    private static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS player_stats (" +
                    "uuid TEXT NOT NULL, " +
                    "stat_key TEXT NOT NULL, " +
                    "stat_value BIGINT NOT NULL, " +
                    "PRIMARY KEY (uuid, stat_key)" +
                    ");";
    private static final String SELECT_PLAYER_SQL = "SELECT stat_key, stat_value FROM player_stats WHERE uuid = ?;";
    /**
     * The composite primary key (uuid, stat_key) makes INSERT OR REPLACE overwrite an existing row
     * for the same player and stat instead of adding a second one, so each save is an upsert.
     */
    private static final String REPLACE_STAT_SQL = "INSERT OR REPLACE INTO player_stats (uuid, stat_key, stat_value) VALUES (?, ?, ?);";
    private static final String DELETE_PLAYER_SQL = "DELETE FROM player_stats WHERE uuid = ?;";
    private static final String DELETE_ALL_SQL = "DELETE FROM player_stats;";
    /**
     * Rows come back highest value first, and the caller's limit is bound to LIMIT.
     */
    private static final String SELECT_TOP_SQL = "SELECT uuid, stat_value FROM player_stats WHERE stat_key = ? ORDER BY stat_value DESC LIMIT ?;";


    /**
     * Only stores the settings; no connection is opened until init.
     */
    public DatabaseStorage(SettingsConfig.DatabaseConfig config) {
        this.dbConfig = config;
    }

    @Override
    public void init() {
        HikariConfig config = new HikariConfig();
        // The configured url is used as the SQLite file path, e.g. url "stats.db" gives
        // "jdbc:sqlite:stats.db".
        config.setJdbcUrl("jdbc:sqlite:" + dbConfig.url);
        config.setUsername(dbConfig.username);
        config.setPassword(dbConfig.password);
        config.setMaximumPoolSize(10);
        this.dataSource = new HikariDataSource(config);

        // IF NOT EXISTS lets init run again without error. A failure here is only logged, so init
        // itself never throws.
        try (Connection conn = dataSource.getConnection();
             Statement stmt = conn.createStatement()) {
            stmt.execute(CREATE_TABLE_SQL);
            // The index serves the queries that filter on stat_key alone: top players and the
            // genre resets.
            stmt.execute("CREATE INDEX IF NOT EXISTS idx_stat_key ON player_stats(stat_key);");
        } catch (SQLException e) {
            Statsmod.LOGGER.error("Failed to create database table", e);
        }
    }

    @Override
    public PlayerData loadPlayerData(UUID uuid) {
        // A player with no rows gets an empty PlayerData, never null.
        PlayerData playerData = new PlayerData(uuid);
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(SELECT_PLAYER_SQL)) {

            ps.setString(1, uuid.toString());
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    playerData.setStat(rs.getString("stat_key"), rs.getLong("stat_value"));
                }
            }
        } catch (SQLException e) {
            Statsmod.LOGGER.error("Failed to load player data from database for " + uuid, e);
            // Rethrown as unchecked so callers can tell a failed load from a player who simply has
            // no stats.
            throw new IllegalStateException("Failed to load player data from database for " + uuid, e);
        }
        return playerData;
    }

    @Override
    public void savePlayerData(PlayerData playerData) {
        try (Connection conn = dataSource.getConnection()) {
            // With auto-commit off, all of one player's upserts form a single transaction that is
            // committed only after the whole batch runs. Stat keys absent from the map are not
            // deleted and keep their stored rows.
            conn.setAutoCommit(false);
            try (PreparedStatement ps = conn.prepareStatement(REPLACE_STAT_SQL)) {
                for (var entry : playerData.getAllStats().entrySet()) {
                    ps.setString(1, playerData.getPlayerUuid().toString());
                    ps.setString(2, entry.getKey());
                    ps.setLong(3, entry.getValue());
                    ps.addBatch();
                }
                ps.executeBatch();
            }
            conn.commit();
        } catch (SQLException e) {
            Statsmod.LOGGER.error("Failed to save player data to database for " + playerData.getPlayerUuid(), e);
        }
    }

    @Override
    public Map<UUID, PlayerData> loadAllPlayerData() {
        // Whatever was read before an error is still returned, so the map may be partial or empty.
        Map<UUID, PlayerData> allData = new ConcurrentHashMap<>();
        String sql = "SELECT uuid, stat_key, stat_value FROM player_stats;";
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {

            while (rs.next()) {
                // A malformed uuid value throws IllegalArgumentException, which the SQLException
                // handler does not catch.
                UUID uuid = UUID.fromString(rs.getString("uuid"));
                // Rows are grouped by player by creating the PlayerData on the first row of each
                // uuid. For example, three rows for A and two for B give two map entries.
                PlayerData pd = allData.computeIfAbsent(uuid, PlayerData::new);
                pd.setStat(rs.getString("stat_key"), rs.getLong("stat_value"));
            }
        } catch (SQLException e) {
            Statsmod.LOGGER.error("Failed to load all player data from database", e);
        }
        return allData;
    }

    @Override
    public List<TopPlayerEntry> getTopPlayers(String statKey, int limit) {
        // Returned empty if the query fails.
        List<TopPlayerEntry> results = new ArrayList<>();
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(SELECT_TOP_SQL)) {

            ps.setString(1, statKey);
            // Rows with zero or negative values are ranked too; no filter is applied to the value.
            ps.setInt(2, limit);

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    UUID uuid = UUID.fromString(rs.getString("uuid"));
                    long value = rs.getLong("stat_value");
                    results.add(new TopPlayerEntry(uuid, value));
                }
            }
        } catch (SQLException e) {
            Statsmod.LOGGER.error("Failed to get top players for stat " + statKey, e);
        }
        return results;
    }

    @Override
    public void resetStatsForPlayer(UUID uuid) {
        // Deletes every row of the player; a player with no rows is a no-op.
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(DELETE_PLAYER_SQL)) {
            ps.setString(1, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            Statsmod.LOGGER.error("Failed to reset player data in database for " + uuid, e);
        }
    }

    @Override
    public void resetGenreForPlayer(UUID uuid, List<String> genreStatKeys) {
        // An empty key list returns without touching the database.
        if (genreStatKeys.isEmpty()) return;
        // Builds one placeholder per key, e.g. three keys give "IN (?,?,?)", so the keys are bound
        // as parameters and never concatenated into the SQL.
        String sql = "DELETE FROM player_stats WHERE uuid = ? AND stat_key IN (" +
                String.join(",", Collections.nCopies(genreStatKeys.size(), "?")) + ");";
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, uuid.toString());
            for (int i = 0; i < genreStatKeys.size(); i++) {
                // Parameter 1 holds the uuid, so key i is bound at index i + 2.
                ps.setString(i + 2, genreStatKeys.get(i));
            }
            ps.executeUpdate();
        } catch (SQLException e) {
            Statsmod.LOGGER.error("Failed to reset genre for player in database", e);
        }
    }

    @Override
    public void resetAllStatsForAllPlayers() {
        try (Connection conn = dataSource.getConnection();
             Statement stmt = conn.createStatement()) {
            // Removes every row but keeps the table and its index.
            stmt.executeUpdate(DELETE_ALL_SQL);
        } catch (SQLException e) {
            Statsmod.LOGGER.error("Failed to wipe all player data from database", e);
        }
    }

    @Override
    public void resetGenreForAllPlayers(List<String> genreStatKeys) {
        if (genreStatKeys.isEmpty()) return;
        String sql = "DELETE FROM player_stats WHERE stat_key IN (" +
                String.join(",", Collections.nCopies(genreStatKeys.size(), "?")) + ");";
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < genreStatKeys.size(); i++) {
                // No uuid parameter here, so key i is bound at index i + 1.
                ps.setString(i + 1, genreStatKeys.get(i));
            }
            ps.executeUpdate();
        } catch (SQLException e) {
            Statsmod.LOGGER.error("Failed to reset genre for all players in database", e);
        }
    }

    @Override
    public void shutdown() {
        // The null and closed checks let shutdown run before init, or more than once, without
        // error.
        if (dataSource != null && !dataSource.isClosed()) {
            dataSource.close();
        }
    }
}
