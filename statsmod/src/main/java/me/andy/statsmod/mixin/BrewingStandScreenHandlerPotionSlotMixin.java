/*
 * Wraps the slot hand-in call inside method_7601 so that, after the normal hand-in runs, a
 * class_3222 player taking a potion, splash or lingering item is credited under its registered
 * potion key and a running total. Stacks with no potion entry, or an entry without a registry key,
 * add nothing.
 */
package me.andy.statsmod.mixin;

import java.util.Optional;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_1657;
import net.minecraft.class_1708;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1708.class)
public class BrewingStandScreenHandlerPotionSlotMixin {
    @Redirect(
        method = "method_7601(Lnet/minecraft/class_1657;I)Lnet/minecraft/class_1799;",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_1735;method_7667(Lnet/minecraft/class_1657;Lnet/minecraft/class_1799;)V"
        )
    )
    private void onTakePotion(class_1735 instance, class_1657 player, class_1799 stack) {
        // Still call the original method logic
        instance.method_7667(player, stack);
        
        // Track potion taken event (only when taking from potion output slots 0-2)
        if (player instanceof class_3222 serverPlayer) {
            // The world flag from method_8608 must be false, and the slot's field_7874 must fall
            // within 0 to 2 inclusive, so a value of 3 is skipped.
            if (!player.method_73183().method_8608() && instance.field_7874 >= 0 && instance.field_7874 <= 2) {
                // Check if it's a potion item (including splash and lingering)
                if (stack.method_7909() == class_1802.field_8574 || 
                    stack.method_7909() == class_1802.field_8436 || 
                    stack.method_7909() == class_1802.field_8150) {
                    // Get potion type from item stack
                    Optional<class_6880<class_1842>> potionEntryOpt = 
                        stack.method_58695(class_9334.field_49651, class_1844.field_49274).comp_2378();
                    
                    // Each increment is by 1 regardless of the stack's count, so taking a stack of
                    // three potions in one call adds 1, not 3.
                    potionEntryOpt.ifPresent(potionEntry -> {
                        potionEntry.method_40230().ifPresent(key -> {
                            String potionKey = "brewed:" + key.method_29177().toString();
                            Statsmod.getStatisticsManager().incrementStat(serverPlayer, potionKey, 1);
                            Statsmod.getStatisticsManager().incrementStat(serverPlayer, "total_brewed", 1);
                        });
                    });
                }
            }
        }
    }
}
