/*
 * Keeps one parsed object per YAML file under config/StatsMod and refreshes all of them on each
 * loadConfigs call. Each file goes through load. If the file is absent, load first copies the
 * default bundled on the classpath, then parses the file into the requested class with SnakeYAML.
 * An I/O or parse failure is logged and the earlier object is kept, so after a failed reload the
 * getters still return the last good values.
 */
package me.andy.statsmod.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import me.andy.statsmod.Statsmod;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Loads the YAML configuration files from config/StatsMod/.
 * A missing file is first copied there from the defaults bundled in the mod.
 */
public class ConfigManager {

    /**
     * This path is relative, so it resolves against the process's working directory. The tests
     * rely on this by starting the server in a scratch folder.
     */
    private static final Path configDir = Path.of("config/StatsMod");

    /**
     * These fields stay null until loadConfigs has run, and they also stay null if the first load
     * of a file fails.
     */
    private SettingsConfig settingsConfig;
    private GenreFormattingConfig genreFormattingConfig;
    private Map<String, List<String>> genreBlocksConfig;
    private TypeFormattingConfig typeFormattingConfig;
    private TopFormattingConfig topFormattingConfig;
    private StatsCommandFormattingConfig statsCommandFormattingConfig;
    private ProfileFormattingConfig profileFormattingConfig;

    /**
     * (Re-)reads every configuration file. A file that fails to load keeps its previous value.
     */
    @SuppressWarnings("unchecked")
    public void loadConfigs() {
        settingsConfig = load("settings.yml", SettingsConfig.class, settingsConfig);
        genreFormattingConfig = load("genres.yml", GenreFormattingConfig.class, genreFormattingConfig);
        // Read as a raw Map, so the list-of-strings value type is not checked while parsing. This
        // unchecked assignment is what the suppression covers.
        genreBlocksConfig = load("genre_blocks.yml", Map.class, genreBlocksConfig);
        typeFormattingConfig = load("types.yml", TypeFormattingConfig.class, typeFormattingConfig);
        topFormattingConfig = load("top.yml", TopFormattingConfig.class, topFormattingConfig);
        statsCommandFormattingConfig = load("stats.yml", StatsCommandFormattingConfig.class, statsCommandFormattingConfig);
        profileFormattingConfig = load("profile.yml", ProfileFormattingConfig.class, profileFormattingConfig);
    }

    private static <T> T load(String fileName, Class<T> type, T previous) {
        Path file = configDir.resolve(fileName);
        try {
            Files.createDirectories(configDir);
            // Only a missing file is seeded. An existing file, even an edited one, is never
            // overwritten.
            if (Files.notExists(file)) {
                try (InputStream defaults = ConfigManager.class.getResourceAsStream("/statsmod/" + fileName)) {
                    Files.copy(defaults, file);
                }
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                return new Yaml(new Constructor(type, new LoaderOptions())).load(reader);
            }
        } catch (IOException | YAMLException e) {
            Statsmod.LOGGER.error("Failed to load config file " + fileName, e);
            return previous;
        }
    }

    public SettingsConfig getSettingsConfig() { return settingsConfig; }
    public GenreFormattingConfig getGenreFormattingConfig() { return genreFormattingConfig; }
    public Map<String, List<String>> getGenreBlocksConfig() { return genreBlocksConfig; }
    public TypeFormattingConfig getTypeFormattingConfig() { return typeFormattingConfig; }
    public TopFormattingConfig getTopFormattingConfig() { return topFormattingConfig; }
    public StatsCommandFormattingConfig getStatsCommandFormattingConfig() { return statsCommandFormattingConfig; }
    public ProfileFormattingConfig getProfileFormattingConfig() { return profileFormattingConfig; }
}
