// Stand-in for Minecraft 1.21.11: Stats, the stat types and custom stat keys. Not the game's code.
package net.minecraft;

/**
 * Seven stat types and thirteen custom keys; the game also has broken and dropped types and many
 * more custom stats.
 */
public final class class_3468 {
    public static final class_3448<class_2248> field_15427 = new class_3448<>("minecraft:mined", class_7923.field_41175);
    public static final class_3448<class_1792> field_15370 = new class_3448<>("minecraft:crafted", class_7923.field_41178);
    public static final class_3448<class_1792> field_15372 = new class_3448<>("minecraft:used", class_7923.field_41178);
    public static final class_3448<class_1792> field_15392 = new class_3448<>("minecraft:picked_up", class_7923.field_41178);
    public static final class_3448<class_1299<?>> field_15403 = new class_3448<>("minecraft:killed", class_7923.field_41177);
    public static final class_3448<class_1299<?>> field_15411 = new class_3448<>("minecraft:killed_by", class_7923.field_41177);
    /**
     * No registry here; the game backs custom keys with its custom stat registry.
     */
    public static final class_3448<class_2960> field_15419 = new class_3448<>("minecraft:custom", null);

    public static final class_2960 field_15417 = class_2960.method_60654("minecraft:play_time");
    public static final class_2960 field_15421 = class_2960.method_60654("minecraft:deaths");
    public static final class_2960 field_15377 = class_2960.method_60654("minecraft:walk_one_cm");
    public static final class_2960 field_15376 = class_2960.method_60654("minecraft:crouch_one_cm");
    public static final class_2960 field_15364 = class_2960.method_60654("minecraft:sprint_one_cm");
    public static final class_2960 field_15423 = class_2960.method_60654("minecraft:swim_one_cm");
    public static final class_2960 field_15374 = class_2960.method_60654("minecraft:aviate_one_cm");
    public static final class_2960 field_15399 = class_2960.method_60654("minecraft:damage_dealt");
    public static final class_2960 field_15388 = class_2960.method_60654("minecraft:damage_taken");
    public static final class_2960 field_15410 = class_2960.method_60654("minecraft:animals_bred");
    public static final class_2960 field_15391 = class_2960.method_60654("minecraft:fish_caught");
    public static final class_2960 field_15420 = class_2960.method_60654("minecraft:enchant_item");
    public static final class_2960 field_15378 = class_2960.method_60654("minecraft:traded_with_villager");
}
