/*
 * Each test scripts a short session and checks the exact statistics saved in the player's JSON
 * file. Together they cover the import of vanilla stats on first join, saving on quit and on stop,
 * block breaks and harvests, placements and item use, kills and deaths, and play time, movement
 * and biomes from ticks.
 */
package me.andy.statsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The statistics that Fabric events record, made by use through the stand-in server's console. */
class ServerTest {
    @TempDir
    Path dir;

    @Test
    void startCreatesTheConfigAndAnswersCommands() throws Exception {
        // Even with no players, the first start writes the config files and the console can run
        // /sm.
        HostRun run = HostRun.run(dir, "/sm", "stop");
        run.assertShows("StatsMod initialized successfully!", "StatsMod Commands:");
        assertTrue(Files.exists(dir.resolve("config/StatsMod/README.yml")));
        assertTrue(Files.exists(dir.resolve("config/StatsMod/genres.yml")));
    }

    @Test
    void joinImportsVanillaStatsOnce() throws Exception {
        Files.createDirectories(dir.resolve("world/stats"));
        // minecraft:mined appears twice. Only the later object, holding dirt, is reflected, so
        // stone never shows up.
        Files.writeString(dir.resolve("world/stats/" + HostRun.uuid("Steve") + ".json"), """
                {"stats": {"minecraft:mined": {"minecraft:stone": 12}, "minecraft:crafted": {"minecraft:stick": 4},
                 "minecraft:used": {"minecraft:dirt": 3, "minecraft:bow": 2}, "minecraft:picked_up": {"minecraft:cod": 5},
                 "minecraft:killed": {"minecraft:zombie": 4, "minecraft:player": 1}, "minecraft:killed_by": {"minecraft:skeleton": 2},
                 "minecraft:mined": {"minecraft:dirt": 1},
                 "minecraft:custom": {"minecraft:play_time": 2400, "minecraft:deaths": 2, "minecraft:walk_one_cm": 1050,
                  "minecraft:crouch_one_cm": 200, "minecraft:sprint_one_cm": 300, "minecraft:swim_one_cm": 400, "minecraft:aviate_one_cm": 500,
                  "minecraft:damage_dealt": 35, "minecraft:damage_taken": 20, "minecraft:animals_bred": 6, "minecraft:fish_caught": 7,
                  "minecraft:enchant_item": 8, "minecraft:traded_with_villager": 9}}}""");
        HostRun run = HostRun.run(dir, "join Steve", "quit Steve", "join Steve", "quit Steve", "stop");
        // Worked numbers: 2400 play ticks become 120 s, and centimetres become whole metres (1050
        // becomes 10). distance 24 is the sum of walked, crouched, sprinted, swum and elytra.
        // Damage 35 and 20 become 3 and 2. Used dirt counts as placed, and the used bow counts as
        // used.
        assertEquals(Map.ofEntries(Map.entry("broken:minecraft:dirt", 1L), Map.entry("total_broken", 1L), Map.entry("crafted:minecraft:stick", 4L),
                Map.entry("total_crafted", 4L), Map.entry("placed:minecraft:dirt", 3L), Map.entry("total_placed", 3L), Map.entry("used:minecraft:bow", 2L),
                Map.entry("total_used", 2L), Map.entry("pickedup:minecraft:cod", 5L), Map.entry("total_pickedup", 5L), Map.entry("killed:minecraft:zombie", 4L),
                Map.entry("total_mobs_killed", 4L), Map.entry("killed:minecraft:player", 1L), Map.entry("players_killed", 1L),
                Map.entry("died:minecraft:skeleton", 2L), Map.entry("played", 120L), Map.entry("deaths", 2L), Map.entry("walked", 10L),
                Map.entry("crouched", 2L), Map.entry("sprinted", 3L), Map.entry("swum", 4L), Map.entry("elytra", 5L), Map.entry("distance", 24L),
                Map.entry("damaged:dealt", 3L), Map.entry("damaged:taken", 2L), Map.entry("total_animals_bred", 6L), Map.entry("total_fished", 7L),
                Map.entry("total_enchanted", 8L), Map.entry("total_traded", 9L), Map.entry("meta:vanilla_synced", 1L)), run.stats("Steve"));
        // The second join finds meta:vanilla_synced and imports nothing, so the sync message
        // appears once and the values are not doubled.
        assertEquals(1, run.count("Syncing legacy vanilla stats"), run.output);
    }

    @Test
    void quitAndStopSaveThePlayersStats() throws Exception {
        // Steve is saved on quit, and Alex, still online, is saved on stop.
        HostRun run = HostRun.run(dir, "join Steve", "join Alex", "use Steve minecraft:bow", "quit Steve", "use Alex minecraft:bow", "stop");
        assertEquals(1L, run.stats("Steve").get("used:minecraft:bow"));
        assertEquals(1L, run.stats("Alex").get("used:minecraft:bow"));
    }

    @Test
    void brokenBlocksAndRipeCropsAreCounted() throws Exception {
        // All four breaks count as broken, but only wheat at 7 and beetroots at 3 count as
        // harvested. Wheat at 6 does not.
        HostRun run = HostRun.run(dir, "join Steve", "break Steve minecraft:stone", "break Steve minecraft:wheat 7",
                "break Steve minecraft:wheat 6", "break Steve minecraft:beetroots 3", "quit Steve", "stop");
        assertEquals(Map.of("broken:minecraft:stone", 1L, "broken:minecraft:wheat", 2L, "broken:minecraft:beetroots", 1L, "total_broken", 4L,
                "harvested:minecraft:wheat", 1L, "harvested:minecraft:beetroots", 1L, "total_harvested", 2L, "meta:vanilla_synced", 1L), run.stats("Steve"));
    }

    @Test
    void placedBlocksAndUsedItemsAreCounted() throws Exception {
        // The oak log placed with minecraft:chest as an extra argument is not counted.
        HostRun run = HostRun.run(dir, "join Steve", "place Steve minecraft:oak_log", "place Steve minecraft:oak_log", "use Steve minecraft:ender_pearl",
                "place Steve minecraft:oak_log minecraft:chest", "quit Steve", "stop");
        assertEquals(Map.of("placed:minecraft:oak_log", 2L, "total_placed", 2L, "used:minecraft:ender_pearl", 1L, "total_used", 1L,
                "meta:vanilla_synced", 1L), run.stats("Steve"));
    }

    @Test
    void killsAndDeathsAreCountedForKillerAndVictim() throws Exception {
        // Killing Alex counts as players_killed for Steve and as died:minecraft:player for Alex. A
        // cause without a namespace, such as fall, is kept as given.
        HostRun run = HostRun.run(dir, "join Steve", "join Alex", "kill Steve minecraft:zombie", "kill Steve Alex", "die Steve fall",
                "die Steve minecraft:skeleton", "quit Steve", "quit Alex", "stop");
        assertEquals(Map.of("killed:minecraft:zombie", 1L, "total_mobs_killed", 1L, "killed:minecraft:player", 1L, "players_killed", 1L,
                "deaths", 2L, "died:fall", 1L, "died:minecraft:skeleton", 1L, "meta:vanilla_synced", 1L), run.stats("Steve"));
        assertEquals(Map.of("deaths", 1L, "died:minecraft:player", 1L, "meta:vanilla_synced", 1L), run.stats("Alex"));
    }

    @Test
    void ticksCountPlayTimeMovementByModeAndEachBiomeOnce() throws Exception {
        // Trace from the origin: walk 5 (a 3-4-5 move), sprint 2.5 plus 0.7, crouch 2, swim 2, fly
        // 7 and glide 8.3. Shown as whole numbers, that is 3 sprinted and 8 elytra, and distance
        // 27 = 5+3+2+2+7+8. The final 195-block walk adds nothing. Play time is 210 ticks, shown
        // as 10 s.
        HostRun run = HostRun.run(dir, "join Steve", "tick 10",
                "move Steve 3 4 0 walk", "tick 10", "move Steve 3 4 2.5 sprint", "tick 10", "move Steve 3 4 3.2 sprint", "tick 10",
                "move Steve 3 2 3.2 crouch", "tick 10", "move Steve 5 2 3.2 swim", "tick 10", "move Steve 5 9 3.2 fly", "tick 10",
                "move Steve 5 9 11.5 glide", "tick 10", "move Steve 200 9 11.5 walk", "tick 10",
                "biome Steve minecraft:desert", "tick 20", "tick 100", "quit Steve", "stop");
        assertEquals(Map.of("played", 10L, "walked", 5L, "sprinted", 3L, "crouched", 2L, "swum", 2L, "flown", 7L, "elytra", 8L,
                "distance", 27L, "visited_biome:minecraft:desert", 1L, "biomes", 1L), withoutMeta(run.stats("Steve")));
        // Only the biome set by the script is recorded, and no plains entry is saved.
        assertFalse(run.stats("Steve").containsKey("visited_biome:minecraft:plains"));
    }

    /**
     * Removes the marker from the given map itself and returns that same map.
     */
    private static Map<String, Long> withoutMeta(Map<String, Long> stats) {
        stats.remove("meta:vanilla_synced");
        return stats;
    }
}
