// Stand-in for Minecraft 1.21.11: the name/UUID cache of players seen by the server, kept in usercache.json. Not the game's code.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_3312 {
    private final Path file = Path.of("usercache.json");
    private final Map<UUID, class_11560> byId = new ConcurrentHashMap<>();

    public class_3312() {
        try {
            if (Files.exists(file)) {
                for (JsonElement element : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                    JsonObject entry = element.getAsJsonObject();
                    UUID id = UUID.fromString(entry.get("uuid").getAsString());
                    byId.put(id, new class_11560(id, entry.get("name").getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void add(class_11560 entry) {
        byId.put(entry.comp_4422(), entry);
        // Saves every entry with only name and uuid; the game's cache also stores an expiry date
        // per entry and caps how many entries it keeps.
        JsonArray entries = new JsonArray();
        byId.values().forEach(e -> {
            JsonObject json = new JsonObject();
            json.addProperty("name", e.comp_4423());
            json.addProperty("uuid", e.comp_4422().toString());
            entries.add(json);
        });
        try {
            Files.writeString(file, entries.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Optional<class_11560> method_14512(UUID id) { return Optional.ofNullable(byId.get(id)); }
}
