// Stand-in host: names game content. An id is registered the first time the host names it. Not the game's code.
package host;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1299;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3448;
import net.minecraft.class_3468;
import net.minecraft.class_7923;

final class Game {
    private static final Map<String, Integer> CROP_MAX_AGES = Map.of("minecraft:wheat", 7, "minecraft:carrots", 7, "minecraft:potatoes", 7, "minecraft:beetroots", 3);
    /** Blocks that a right click uses (opens, toggles) instead of placing against them. */
    static final Set<String> USABLE_BLOCKS = Set.of("minecraft:chest", "minecraft:crafting_table", "minecraft:furnace", "minecraft:lever", "minecraft:oak_door");

    static {
        // The game's own entries come first, as at bootstrap.
        Arrays.asList(class_1802.field_8574, class_1299.field_6097, class_3468.field_15427);
    }

    /** An English name made from the path: "minecraft:oak_log" is "Oak Log". */
    static String name(class_2960 id) {
        return Arrays.stream(id.method_12832().split("_")).map(w -> w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
    }

    /** The block, with its block item; wheat, carrots, potatoes and beetroots are crops. */
    static class_2248 block(String id) {
        class_2960 key = class_2960.method_60654(id);
        class_2248 block = class_7923.field_41175.method_63535(key);
        if (block == null) {
            Integer maxAge = CROP_MAX_AGES.get(key.toString());
            block = class_7923.field_41175.register(key, maxAge == null ? new class_2248(name(key)) : new class_2302(name(key), maxAge));
        }
        if (!(class_7923.field_41178.method_63535(key) instanceof class_1747)) {
            class_7923.field_41178.register(key, new class_1747(block, name(key)));
        }
        return block;
    }

    static class_1792 item(String id) {
        class_2960 key = class_2960.method_60654(id);
        class_1792 item = class_7923.field_41178.method_63535(key);
        return item != null ? item : class_7923.field_41178.register(key, new class_1792(name(key)));
    }

    static class_1299<?> entityType(String id) {
        class_2960 key = class_2960.method_60654(id);
        class_1299<?> type = class_7923.field_41177.method_63535(key);
        return type != null ? type : class_7923.field_41177.register(key, new class_1299<>(name(key)));
    }

    static class_3448<?> statType(String id) { return class_3448.byId(class_2960.method_60654(id)); }

    /** The registered value for an id of one of the three registries. */
    static Object lookup(class_2378<?> registry, String id) {
        return registry == class_7923.field_41175 ? block(id) : registry == class_7923.field_41178 ? item(id) : entityType(id);
    }
}
