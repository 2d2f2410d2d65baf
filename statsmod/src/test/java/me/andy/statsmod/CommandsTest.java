/*
 * Drives each command family through scripted server sessions, issued from the console and by
 * players at different op levels. The tests check the chat text, the click and hover actions, and
 * the statistics saved afterwards. Several scripts edit a config file mid-run and then reload it.
 * They await a line first, so the file already exists when the edit is applied.
 */
package me.andy.statsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Every command family, run from the stand-in console and by players, read as the player reads it. */
class CommandsTest {
    @TempDir
    Path dir;

    @Test
    void helpPagesWithTheirClickActions() throws Exception {
        // Steve is not op, yet he can read page 2. Page 9 is past the end, and the count of two
        // admin headers expects that request to show the same page.
        HostRun run = HostRun.run(dir, "join Steve", "/statsmod", "Steve: /sm page 2", "/sm page 9", "stop");
        run.assertShows("StatsMod Commands:", "Click for Admin Commands (Page 2) [run_command: statsmod page 2]",
                "[Discord Link] [open_url: https://community.example/discord]",
                "/statsmod reload [suggest_command: /statsmod reload] [hover: Reloads all configs of StatsMod after edits.]");
        assertEquals(2, run.count("Admin Commands:  "));
        assertFalse(run.output.contains("Failed to parse click action"), run.output);
    }

    @Test
    void adminCommandsAnswerByOpLevelAndDoTheirWork() throws Exception {
        // Before he is op, Steve gets unknown-command replies for debug and reload. The await
        // makes sure the server has written genres.yml before the edit renames the mining label to
        // Quarrying.
        HostRun run = HostRun.run(dir, "join Steve", "join Alex", "break Alex minecraft:stone", "break Alex minecraft:dirt",
                "Steve: /statsmod debug", "Steve: /sm reload",
                "op Steve 2", "Steve: /statsmod debug", "await Debug mode", "edit config/StatsMod/genres.yml|'Mining'|'Quarrying'",
                "Steve: /statsmod reload", "Steve: /statsmod debug", "Steve: /mining",
                "Steve: /statsmod set Alex \"placed:minecraft:stone\" 5", "Steve: /statsmod reset player Alex",
                "op Steve 3", "Steve: /statsmod reset player Alex genre digging", "Steve: /statsmod reset server genre mining",
                "/statsmod reset server genre mining", "quit Alex", "stop");
        // Four rejections: debug and reload at level 0, the player reset at level 2, and the
        // server reset at level 3. The console's server reset is accepted.
        assertEquals(4, run.count("Unknown or incomplete command"), run.output);
        assertEquals(2, run.count("Debug mode set to: true"), run.output);
        run.assertShows("StatsMod configurations reloaded.", "=== Quarrying of Steve ===", "Set Alex's stat placed:minecraft:stone to 5",
                "Reset genre 'digging' for player Alex", "Reset genre 'mining' for ALL players.");
        // Only total_broken and the import marker survive the genre resets. So those resets clear
        // per-block entries, including the value set to 5, but leave the totals alone.
        assertEquals(Map.of("meta:vanilla_synced", 1L, "total_broken", 2L), run.stats("Alex"));

        // A second run in the same folder. The console wipes Alex while he is online, and his data
        // file is still absent after he quits.
        run = HostRun.run(dir, "join Alex", "/statsmod reset player Alex", "quit Alex", "join Steve", "/statsmod reset server all", "stop");
        run.assertShows("Reset all stats for player Alex", "WARNING: All statistics for all players have been wiped.");
        assertFalse(dir.resolve("world/statsmod_data/" + HostRun.uuid("Alex") + ".json").toFile().exists());
    }

    @Test
    void statsAndProfileShowTheirLines() throws Exception {
        // The edit swaps one line of stats.yml for three YAML list items carrying copy, link and
        // page actions. tick 80 shows as Played: 4s, at 20 ticks per second.
        HostRun run = HostRun.run(dir, "join Steve", "break Steve minecraft:stone", "break Steve minecraft:stone", "kill Steve minecraft:zombie",
                "die Steve minecraft:creeper", "tick 80", "join Alex", "await Server started",
                "edit config/StatsMod/stats.yml|'&6=== Player Commands ==='|'[Copy]<action:copy_to_clipboard,/stats>'\n  - '[Wiki]<action:open_url,https://community.example/wiki>'\n  - '[Book]<action:change_page,3>'",
                "/statsmod reload", "Steve: /stats", "Steve: /profile", "/profile Alex", "stop");
        // Alex joins with no stats, so each of his top entries falls back to N/A.
        run.assertShows("[Copy] [copy_to_clipboard: /stats]", "[Wiki] [open_url: https://community.example/wiki]", "[Book] [change_page: 3]",
                "/profile [run_command: profile] [hover: Show your profile]", "/top genre|type|stat [suggest_command: /top] [hover: Show a leaderboard]",
                "=== Profile of Steve ===", "Played: 4s", "Broken: 2 Placed: 0", "Mobs killed: 1 Players killed: 0 Deaths: 1",
                "Top mining: Stone (2)", "Top combat: Zombie (1)", "Died most to: Creeper (1)",
                "=== Profile of Alex ===", "Top mining: N/A (N/A)", "Died most to: N/A (N/A)");
    }

    @Test
    void topListsRankGenresTypesAndStats() throws Exception {
        // Steve plays 20 + 40 = 60 ticks and Alex plays 40, which the played board shows as 3s and
        // 2s. The 5-block glide gives Alex 5 elytra, and Steve's 4-point hit on a zombie gives him
        // 2 dealt.
        HostRun run = HostRun.run(dir, "join Steve", "tick 20", "join Alex", "tick 40", "break Steve minecraft:stone", "break Steve minecraft:stone",
                "break Alex minecraft:stone", "break Alex minecraft:dirt", "break Alex minecraft:dirt", "break Alex minecraft:dirt",
                "move Alex 0 0 5 glide", "tick 10", "hurt Steve minecraft:zombie 4",
                "/top mining", "/top broken", "/top played", "/top flown", "/top damaged", "/top exploration", "/top nothing", "suggest /top ",
                "await === Top Exploration ===\n#1 Alex - 5\n", "edit config/StatsMod/genres.yml|ranking_stat: 'distance'|ranking_stat: ''",
                "/statsmod reload", "/top exploration", "stop");
        // Only stone counts toward mining here, so Alex has 1 in mining but 4 in broken. Once
        // ranking_stat is blank, the exploration board reports the error instead.
        run.assertShows("=== Top Mining ===\n#1 Steve - 2\n#2 Alex - 1\n", "=== Top Blocks Broken ===\n#1 Alex - 4\n#2 Steve - 2\n",
                "=== Top Played ===\n#1 Steve - 3s\n#2 Alex - 2s\n", "=== Top Elytra Flight ===\n#1 Alex - 5\n", "=== Top Dealt ===\n#1 Steve - 2\n",
                "=== Top Exploration ===\n#1 Alex - 5\n", "Error: Ranking statistic for genre 'exploration' is not defined in genres.yml.", "No data found for statistic: Nothing",
                "Suggestions: mining, digging, woodcutting, farming, crafting, smelting, brewing, enchanting, combat, husbandry, fishing, exploration, "
                        + "broken, placed, used, killed, died, crafted, smelted, brewed, enchanted, pickedup, bred, harvested, fished, traded, flown, damaged, biomes");
    }

    @Test
    void genreCommandsAndTheirAliasesPageThroughTheListedIds() throws Exception {
        // page_size drops from 14 to 2, so the mining list spans three pages. Alex asking for page
        // 9 of Steve gets page 3, the last one.
        HostRun run = HostRun.run(dir, "join Steve", "join Alex", "break Steve minecraft:coal_ore", "place Steve minecraft:coal_ore",
                "break Alex minecraft:stone", "await Server started", "edit config/StatsMod/settings.yml|page_size: 14|page_size: 2", "/statsmod reload",
                "Steve: /mining 2", "Steve: /mine", "Alex: /mine Steve 9", "Steve: /mine Alex", "Steve: /exploration", "stop");
        // Prev and Next carry run_command actions for the neighbouring page numbers, while the
        // page label has only a hover.
        run.assertShows("=== Mining of Steve ===\nBroken: 1 Placed: 1 Picked up: 0\nCoal Ore: broken 1, placed 1, picked up 0\nIron Ore: broken 0",
                "[Prev] [run_command: mining 1] [hover: Previous page] Page 2/3  [hover: Page 2 of 3][Next] [run_command: mining 3]",
                "=== Mining of Steve ===\nBroken: 1 Placed: 1 Picked up: 0\nStone: broken 0, placed 0, picked up 0\nCobblestone",
                "=== Mining of Steve ===\nBroken: 1 Placed: 1 Picked up: 0\nDiamond Ore: broken 0, placed 0, picked up 0\n[Prev] [run_command: mining 2]",
                "=== Mining of Alex ===\nBroken: 1 Placed: 0 Picked up: 0\nStone: broken 1", "=== Exploration of Steve ===\nDistance: 0 m Biomes: 0 Played: 0s\nDistance: 0\nWalked: 0");
    }

    @Test
    void typeCommandsAndTheirOwnCommandsForFlownDamagedAndBiomes() throws Exception {
        // The flight legs cover 3 and 6 blocks along z. The hits of 6 and 2 show as dealt 3 and
        // taken 1, half the amount.
        HostRun run = HostRun.run(dir, "join Steve", "break Steve minecraft:stone", "break Steve minecraft:stone", "break Steve minecraft:dirt",
                "move Steve 0 0 3 fly", "tick 10", "move Steve 0 0 9 glide", "tick 10", "hurt Steve minecraft:zombie 6", "hurt minecraft:zombie Steve 2",
                "biome Steve minecraft:desert", "tick 80", "join Alex",
                "Steve: /broken", "Alex: /broken Steve 1", "Steve: /flown", "Steve: /damaged", "Steve: /biomes", "Alex: /biomes Steve 1",
                "Alex: /broken", "Alex: /biomes", "stop");
        run.assertShows("=== Blocks Broken of Steve ===\nStone: 2\nDirt: 1\n[Prev] [run_command: broken 1]",
                "Flight of Steve: creative 3 m, elytra 6 m", "Damage of Steve: dealt 3, taken 1",
                "=== Biomes visited by Steve: 1 ===\n- Desert\n", "No stats found for this type.", "No biomes visited yet.");
        // There are two Steve pages: his own /broken and Alex's /broken Steve 1. Likewise, the two
        // desert lines come from both /biomes calls.
        assertEquals(2, run.count("=== Blocks Broken of Steve ==="));
        assertEquals(2, run.count("- Desert"));
    }

    @Test
    void commandsRefuseWhatTheSourceCannotDo() throws Exception {
        // The console has no player of its own for /mining, and /profile Nobody names a player who
        // never joined.
        HostRun run = HostRun.run(dir, "join Steve", "/mining", "/profile Nobody", "Steve: /statsmod", "Steve: /mining 0", "Steve: /nosuch", "stop");
        run.assertShows("A player is required to run this command here", "No player was found");
        // Two of Steve's lines must be refused as unknown or incomplete.
        assertEquals(2, run.count("Unknown or incomplete command"), run.output);
    }
}
