// Stand-in for Minecraft 1.21.11: the name/UUID cache of players seen by the server. Not the game's code.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_3312 {
    private final Map<UUID, class_11560> byId = new ConcurrentHashMap<>();

    public void add(class_11560 entry) { byId.put(entry.comp_4422(), entry); }

    public Optional<class_11560> method_14512(UUID id) { return Optional.ofNullable(byId.get(id)); }
}
