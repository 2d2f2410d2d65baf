// Stand-in for Minecraft 1.21.11: ServerWorld, with a biome per block position (plains where none is set). Not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3218 extends class_1937 {
    private final Map<class_2338, class_6880<class_1959>> biomes = new HashMap<>();
    private final class_6880<class_1959> plains = class_6880.of("minecraft:plains");

    public class_3218() { super(false); }

    public class_6880<class_1959> method_23753(class_2338 pos) { return biomes.getOrDefault(pos, plains); }

    public void setBiome(class_2338 pos, String biomeId) { biomes.put(pos, class_6880.of(biomeId)); }
}
