// Stand-in for Minecraft 1.21.11: PotionContentsComponent (the potion only). Not the game's code.
package net.minecraft;

import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> comp_2378) {
    public static final class_1844 field_49274 = new class_1844(Optional.empty());
}
