/*
 * Runs the launcher in a child JVM on the test's own classpath and feeds script lines to its
 * standard input. A background thread collects stdout and stderr, merged into one stream. Lines
 * other than await and edit are sent as console input, and the script must stop the server within
 * 60 seconds. Afterwards the collected text and the folder are kept, for the assertions and for
 * reading saved statistics.
 */
package me.andy.statsmod;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-in server (host.boot.Launcher) with the test classpath in a scratch folder, as the README's command
 * does, and types console lines into it. A line "await TEXT" waits until the output shows TEXT;
 * "edit FILE|OLD|NEW" replaces text in a file of the server's folder.
 */
public final class HostRun {
    public final Path dir;
    public final String output;

    private HostRun(Path dir, String output) {
        this.dir = dir;
        this.output = output;
    }

    public static HostRun run(Path dir, String... lines) throws Exception {
        return launch(dir, List.of(), lines);
    }

    public static HostRun launch(Path dir, List<String> launcherArgs, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "host.boot.Launcher"));
        command.addAll(launcherArgs);
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // StringBuffer is synchronized, which matters because the reader thread appends while
        // await lines read it.
        StringBuffer output = new StringBuffer();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))
                .lines().forEach(line -> output.append(line).append('\n')));
        reader.start();
        // Closing the writer after the last line ends the child's input.
        try (Writer console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                if (line.startsWith("await ")) {
                    // Each await gets up to 30 seconds and polls every 50 ms.
                    long deadline = System.currentTimeMillis() + 30_000;
                    while (!output.toString().contains(line.substring(6))) {
                        if (System.currentTimeMillis() > deadline) fail("no '" + line.substring(6) + "' in:\n" + output);
                        Thread.sleep(50);
                    }
                } else if (line.startsWith("edit ")) {
                    // The limit of 3 keeps any further | inside NEW. String.replace changes every
                    // match of OLD and leaves the file unchanged if there is none.
                    String[] edit = line.substring(5).split("\\|", 3);
                    Files.writeString(dir.resolve(edit[0]), Files.readString(dir.resolve(edit[0])).replace(edit[1], edit[2]));
                } else {
                    console.write(line + "\n");
                    console.flush();
                }
            }
        }
        // Waits for the process to exit, then joins the reader thread so no trailing output is
        // lost.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the server did not stop");
        reader.join();
        return new HostRun(dir, output.toString());
    }

    /** Writes config/StatsMod/settings.yml as the default one with database storage enabled. */
    public static void enableDatabase(Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config/StatsMod"));
        try (var defaults = HostRun.class.getResourceAsStream("/statsmod/settings.yml")) {
            // Every occurrence of the text enabled: false becomes enabled: true.
            Files.writeString(dir.resolve("config/StatsMod/settings.yml"), new String(defaults.readAllBytes(), StandardCharsets.UTF_8).replace("enabled: false", "enabled: true"));
        }
    }

    public static UUID uuid(String name) {
        // A name-based UUID built from OfflinePlayer: plus the name, so the same name always maps
        // to the same data file.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Asserts that the output shows each text. */
    public void assertShows(String... expected) {
        for (String text : expected) {
            assertTrue(output.contains(text), "no '" + text + "' in:\n" + output);
        }
    }

    /** How many times the output shows the text. */
    public int count(String text) {
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of matches. Pattern.quote makes the text literal. Example: output xAxA with text
        // A splits into x, x and an empty piece, giving 2.
        return output.split(Pattern.quote(text), -1).length - 1;
    }

    /** The player's statistics as saved in world/statsmod_data/<uuid>.json. */
    public Map<String, Long> stats(String name) throws Exception {
        Path file = dir.resolve("world/statsmod_data/" + uuid(name) + ".json");
        // Throws if the player has no saved file.
        return new Gson().fromJson(Files.readString(file), new TypeToken<Map<String, Long>>() { }.getType());
    }
}
