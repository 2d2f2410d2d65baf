// Stand-in for Minecraft 1.21.11: ActionResult. Not the game's code.
package net.minecraft;

public interface class_1269 {
    /** Pass: the action goes on to the next handler. */
    class_1269 field_5811 = () -> false;
    /** Success: the action took place. */
    class_1269 field_5812 = () -> true;

    /** Whether the action took place. */
    boolean method_23665();
}
