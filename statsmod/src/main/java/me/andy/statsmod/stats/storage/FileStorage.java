/*
 * Keeps each player's stats as a pretty-printed JSON object of stat key to number, one file per
 * player named by UUID, under a directory relative to the working directory. init creates that
 * directory, and saves write a temporary file and then move it over the real one. Whole-server
 * operations (loading all players, ranking and genre resets for all) list the directory, parse
 * UUIDs from file names and go through the per-player load and save, so every such call reads each
 * file. shutdown does nothing.
 */
package me.andy.statsmod.stats.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.api.TopPlayerEntry;
import me.andy.statsmod.stats.PlayerData;

public class FileStorage implements IDataStorage {

    private final Path dataDir = Path.of("world/statsmod_data");
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Passing this full generic type makes Gson build a ConcurrentHashMap with Long values instead
     * of its default map with Double numbers.
     */
    private final Type statMapType = new TypeToken<ConcurrentHashMap<String, Long>>(){}.getType();

    @Override
    public void init() {
        try {
            Files.createDirectories(dataDir);
        } catch (IOException e) {
            Statsmod.LOGGER.error("Failed to create stats data directory", e);
        }
    }

    private File getPlayerFile(UUID uuid) {
        return dataDir.resolve(uuid.toString() + ".json").toFile();
    }

    @Override
    public PlayerData loadPlayerData(UUID uuid) {
        File playerFile = getPlayerFile(uuid);
        PlayerData playerData = new PlayerData(uuid);
        // A missing file yields an empty PlayerData.
        if (playerFile.exists()) {
            try (FileReader reader = new FileReader(playerFile)) {
                Map<String, Long> stats = gson.fromJson(reader, statMapType);
                // Gson returns null for an empty file, which leaves the stats empty.
                if (stats != null) {
                    playerData.getAllStats().putAll(stats);
                }
            } catch (IOException e) {
                Statsmod.LOGGER.error("Failed to load player data for " + uuid, e);
                // Read errors are rethrown unchecked. Malformed JSON raises Gson's own runtime
                // exception, which also propagates.
                throw new UncheckedIOException(e);
            }
        }
        return playerData;
    }

    @Override
    public void savePlayerData(PlayerData playerData) {
        File playerFile = getPlayerFile(playerData.getPlayerUuid());
        // The temp file sits next to the target, so the move stays within one directory.
        File tempFile = new File(playerFile.getPath() + ".tmp");
        try {
            try (FileWriter writer = new FileWriter(tempFile)) {
                gson.toJson(playerData.getAllStats(), writer);
            }
            // ATOMIC_MOVE swaps the file in one step, so readers never see half-written JSON.
            // Where the file system cannot do this, the IOException is logged and the old file
            // stays.
            Files.move(tempFile.toPath(), playerFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            Statsmod.LOGGER.error("Failed to save player data for " + playerData.getPlayerUuid(), e);
        }
    }

    @Override
    public Map<UUID, PlayerData> loadAllPlayerData() {
        Map<UUID, PlayerData> allData = new ConcurrentHashMap<>();
        try (Stream<Path> files = Files.list(dataDir)) {
            // Leftover ".json.tmp" files end in ".tmp" and are skipped by this filter.
            files.filter(path -> path.toString().endsWith(".json"))
                    .forEach(path -> {
                        try {
                            String fileName = path.getFileName().toString();
                            // Strips the five-character ".json" suffix to get the UUID text. A
                            // name that is not a UUID, or a file that fails to load, is logged and
                            // skipped.
                            UUID uuid = UUID.fromString(fileName.substring(0, fileName.length() - 5));
                            allData.put(uuid, loadPlayerData(uuid));
                        } catch (Exception e) {
                            Statsmod.LOGGER.warn("Could not parse UUID from file: " + path, e);
                        }
                    });
        } catch (IOException e) {
            Statsmod.LOGGER.error("Failed to read stats data directory for full load", e);
        }
        return allData;
    }

    @Override
    public List<TopPlayerEntry> getTopPlayers(String statKey, int limit) {
        // Only positive values are ranked, which also keeps negating them from overflowing.
        // Sorting by the negated value gives descending order; for example, 5, 12 and 7 become
        // -12, -7, -5, which yields 12, 7, 5.
        return loadAllPlayerData().entrySet().stream()
                .filter(entry -> entry.getValue().getStat(statKey) > 0)
                .sorted(Comparator.<Map.Entry<UUID, PlayerData>>comparingLong(entry -> -entry.getValue().getStat(statKey)))
                .limit(limit)
                .map(entry -> new TopPlayerEntry(entry.getKey(), entry.getValue().getStat(statKey)))
                .collect(Collectors.toList());
    }

    @Override
    public void resetStatsForPlayer(UUID uuid) {
        File playerFile = getPlayerFile(uuid);
        if (playerFile.exists()) {
            // The result of delete is ignored, so a failed delete goes unreported.
            playerFile.delete();
        }
    }

    @Override
    public void resetGenreForPlayer(UUID uuid, List<String> genreStatKeys) {
        // A read-modify-write of the player's file. A player without a file ends up with a newly
        // written one.
        PlayerData playerData = loadPlayerData(uuid);
        playerData.resetStatsForGenre(genreStatKeys);
        savePlayerData(playerData);
    }

    @Override
    public void resetAllStatsForAllPlayers() {
        try {
            if (Files.exists(dataDir)) {
                try (Stream<Path> files = Files.walk(dataDir)) {
                    // Reverse path order puts children before their parents, so each directory is
                    // empty when deleted. The walk includes dataDir itself.
                    files.sorted(Collections.reverseOrder())
                            .map(Path::toFile)
                            .forEach(File::delete);
                }
                // Recreates the directory that was just deleted, so later saves have somewhere to
                // write.
                Files.createDirectories(dataDir);
            }
        } catch (IOException e) {
            Statsmod.LOGGER.error("Failed to wipe all player data files", e);
        }
    }

    @Override
    public void resetGenreForAllPlayers(List<String> genreStatKeys) {
        try (Stream<Path> files = Files.list(dataDir)) {
            files.filter(path -> path.toString().endsWith(".json"))
                    .forEach(path -> {
                        try {
                            String fileName = path.getFileName().toString();
                            UUID uuid = UUID.fromString(fileName.substring(0, fileName.length() - 5));
                            // Each file is reset on its own; a failure is logged and the remaining
                            // files are still processed.
                            resetGenreForPlayer(uuid, genreStatKeys);
                        } catch (Exception e) {
                            Statsmod.LOGGER.warn("Failed to process file for genre reset: " + path, e);
                        }
                    });
        } catch (IOException e) {
            Statsmod.LOGGER.error("Failed to read stats data directory for genre reset", e);
        }
    }

    @Override
    public void shutdown() {
        // No action needed for file storage
    }
}
