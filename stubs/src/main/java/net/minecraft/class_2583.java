// Stand-in for Minecraft 1.21.11: Style (click and hover events only). Not the game's code.
package net.minecraft;

/**
 * Click and hover only; the game's style also has color and formatting.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);
    private final class_2558 clickEvent;
    private final class_2568 hoverEvent;

    private class_2583(class_2558 clickEvent, class_2568 hoverEvent) {
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public class_2583 method_10949(class_2568 hoverEvent) { return new class_2583(clickEvent, hoverEvent); }
    public class_2583 method_10958(class_2558 clickEvent) { return new class_2583(clickEvent, hoverEvent); }
    public class_2558 method_10970() { return clickEvent; }
    public class_2568 method_10969() { return hoverEvent; }
}
