// Stand-in for Minecraft 1.21.11: Items (the potions only). Not the game's code.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8574 = register("minecraft:potion", "Potion");
    public static final class_1792 field_8436 = register("minecraft:splash_potion", "Splash Potion");
    public static final class_1792 field_8150 = register("minecraft:lingering_potion", "Lingering Potion");

    private static class_1792 register(String id, String name) {
        return class_7923.field_41178.register(class_2960.method_60654(id), new class_1792(name));
    }
}
