/*
 * Clears config/StatsMod, then initializes the mod once in the working directory. The tests check
 * that every default file is written and parsed. They also check that a reload picks up edits but
 * keeps the last good settings when a file no longer parses.
 */
package me.andy.statsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import me.andy.statsmod.config.ConfigManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs in target/test-work (surefire's working directory), never in the source tree. */
class ConfigTest {
    private static final Path CONFIG = Path.of("config/StatsMod");

    @BeforeAll
    static void initialize() throws Exception {
        // Removing the earlier files makes onInitialize copy every default again, so the first
        // test sees fresh defaults.
        if (Files.exists(CONFIG)) {
            try (var files = Files.list(CONFIG)) {
                for (Path file : files.toList()) Files.delete(file);
            }
        }
        new Statsmod().onInitialize();
    }

    @Test
    void initializeWritesEveryDefaultFileAndLoadsThem() {
        for (String file : List.of("settings.yml", "genres.yml", "genre_blocks.yml", "types.yml", "top.yml", "stats.yml", "profile.yml", "README.yml")) {
            assertTrue(Files.exists(CONFIG.resolve(file)), file);
        }
        ConfigManager config = Statsmod.getConfigManager();
        // Compared as a list, so the genres must keep the order they have in the file, not just
        // the same names.
        assertEquals(List.of("mining", "digging", "woodcutting", "farming", "crafting", "smelting", "brewing", "enchanting",
                "combat", "husbandry", "fishing", "exploration"), List.copyOf(config.getGenreFormattingConfig().genres.keySet()));
        // A set comparison, so the order of the types is not checked.
        assertEquals(Set.of("broken", "placed", "used", "killed", "died", "crafted", "smelted", "brewed", "enchanted", "pickedup",
                "bred", "harvested", "fished", "traded", "flown", "damaged", "biomes"), config.getTypeFormattingConfig().types.keySet());
        assertTrue(config.getGenreBlocksConfig().get("killable_entities").contains("minecraft:zombie"));
        assertEquals(List.of("broken:", "placed:", "pickedup:"), config.getGenreFormattingConfig().genres.get("mining").stat_prefixes);
        assertTrue(config.getTopFormattingConfig().formats.containsKey("default"));
        assertEquals(false, config.getSettingsConfig().database.enabled);
    }

    @Test
    void loadConfigsPicksUpAnEditedFileAndKeepsTheOldValuesOfABrokenOne() throws Exception {
        ConfigManager config = Statsmod.getConfigManager();
        Path settings = CONFIG.resolve("settings.yml");
        String original = Files.readString(settings);
        try {
            Files.writeString(settings, original.replace("page_size: 14", "page_size: 3"));
            config.loadConfigs();
            assertEquals(3, config.getSettingsConfig().page_size);

            // Invalid YAML makes load fall back to the previous object, so page_size stays at the
            // 3 from the edit above.
            Files.writeString(settings, "page_size: [not a number");
            config.loadConfigs();
            assertEquals(3, config.getSettingsConfig().page_size);
        } finally {
            // Restoring and reloading puts page_size back to 14 for anything that runs later in
            // this class.
            Files.writeString(settings, original);
            config.loadConfigs();
        }
    }
}
