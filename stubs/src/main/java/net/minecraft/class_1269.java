// Stand-in for Minecraft 1.21.11: ActionResult (PASS only). Not the game's code.
package net.minecraft;

public class class_1269 {
    public static final class_1269 field_5811 = new class_1269();
}
