/*
 * Runs a scripted server session with the example mod loaded. It then checks the mod's log lines,
 * its command reply and the milestone it saved for Steve.
 */
package me.andy.statsmod.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import me.andy.statsmod.HostRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The example mod, loaded by the launcher beside StatsMod, hears each change and calls the API. */
class ApiExampleTest {
    @TempDir
    Path dir;

    @Test
    void listenerHearsEachChangeAndTheApiAnswers() throws Exception {
        // Alex's single dirt break comes first, then ten stone breaks by Steve, so Steve's tenth
        // break is the one that earns the milestone.
        String[] lines = Stream.of(Stream.of("join Steve", "join Alex", "break Alex minecraft:dirt"),
                IntStream.range(0, 10).mapToObj(i -> "break Steve minecraft:stone"),
                Stream.of("Steve: /apiexample", "quit Steve", "stop")).flatMap(s -> s).toArray(String[]::new);
        HostRun run = HostRun.run(dir, lines);
        run.assertShows("Steve: broken:minecraft:stone 0 -> 1", "Steve: total_broken 9 -> 10", "Broken: 10, mining: 10, milestones: 1, top miners: 1");
        assertEquals(1L, run.stats("Steve").get("example:milestones"));
    }
}
