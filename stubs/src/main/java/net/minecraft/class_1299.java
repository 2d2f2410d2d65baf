// Stand-in for Minecraft 1.21.11: EntityType. Not the game's code.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("minecraft:player", "Player");
    public static final class_1299<class_1542> field_6052 = register("minecraft:item", "Item");
    public static final class_1299<class_1536> field_6133 = register("minecraft:fishing_bobber", "Fishing Bobber");
    private final String name;

    public class_1299(String name) { this.name = name; }

    /**
     * This stub gives a literal name, while the game's getName returns a translatable text from
     * the type's key.
     */
    public class_2561 method_5897() { return class_2561.method_43470(name); }

    private static <T extends class_1297> class_1299<T> register(String id, String name) {
        return class_7923.field_41177.register(class_2960.method_60654(id), new class_1299<>(name));
    }
}
