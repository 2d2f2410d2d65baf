/*
 * Starts the host through a test launcher on a JUnit temporary folder, often several times in one
 * test on the same folder, so each run finds what the previous run saved. Scripted lines make
 * players join, quit, break or place blocks and issue mod commands, and each run is checked by its
 * printed text and the files it leaves.
 */
package me.andy.statsmod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SQLite storage, /statsmod migrate and the data generation entry point, through the launcher. */
class StorageTest {
    @TempDir
    Path dir;

    @Test
    void databaseStorageLoadsSavesAndResetsAcrossRestarts() throws Exception {
        // Called before the first run, so that run's breaks go to the database.
        HostRun.enableDatabase(dir);
        HostRun.run(dir, "join Steve", "join Alex", "break Steve minecraft:stone", "break Steve minecraft:stone", "break Steve minecraft:dirt",
                "break Alex minecraft:dirt", "break Alex minecraft:oak_log", "quit Alex", "stop");
        assertTrue(Files.exists(dir.resolve("stats.db")));
        // Alex quit during that run, yet there must be no per-player JSON file for him.
        assertFalse(Files.exists(dir.resolve("world/statsmod_data/" + HostRun.uuid("Alex") + ".json")));

        // Steve's two stone and one dirt make 3, and Alex's dirt and oak log make 2.
        HostRun run = HostRun.run(dir, "/top broken", "join Steve", "/broken Steve", "/statsmod reset player Steve genre digging",
                "join Alex", "/statsmod reset server genre woodcutting", "/broken Alex", "/statsmod reset player Alex", "stop");
        run.assertShows("=== Top Blocks Broken ===\n#1 Steve - 3\n#2 Alex - 2\n", "=== Blocks Broken of Steve ===\nStone: 2\nDirt: 1\n",
                "=== Blocks Broken of Alex ===\nDirt: 1\n[Prev]");

        // Steve drops from 3 to 2, so the digging reset removed only his one dirt; the "==" right
        // after his line shows that Alex, fully reset, is gone.
        run = HostRun.run(dir, "/top broken", "/statsmod reset server all", "/top broken", "stop");
        run.assertShows("=== Top Blocks Broken ===\n#1 Steve - 2\n==", "No data found for statistic type: Blocks Broken");
    }

    @Test
    void migrateCopiesPlayerFilesIntoTheDatabase() throws Exception {
        HostRun run = HostRun.run(dir, "join Steve", "break Steve minecraft:stone", "join Alex", "place Alex minecraft:stone", "quit Steve", "quit Alex",
                "/statsmod migrate", "await Cannot migrate", "stop");
        run.assertShows("Database storage is not enabled in settings.yml! Cannot migrate.");

        HostRun.enableDatabase(dir);
        // The data comes from the first run's files: the list is empty before migrate, then shows
        // Steve's one break and Alex's one place.
        run = HostRun.run(dir, "/top broken", "/statsmod migrate", "await Data migration complete", "/top broken", "/top placed", "stop");
        run.assertShows("No data found for statistic type: Blocks Broken", "Data migration complete! 2 players migrated.",
                "=== Top Blocks Broken ===\n#1 Steve - 1\n", "=== Top Blocks Placed ===\n#1 Alex - 1\n");
    }

    @Test
    void datagenCallsTheDataGeneratorAndExits() throws Exception {
        HostRun run = HostRun.launch(dir, List.of("--datagen"));
        run.assertShows("Data generation done");
        assertTrue(Files.isDirectory(dir.resolve("generated")));
    }
}
