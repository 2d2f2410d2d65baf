package me.andy.statsmod.mixin;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirect replaces the inventory call. The original call must still be made and its result
 * returned, or pickups would stop working.
 */
@Mixin(class_1542.class)
public abstract class ItemEntityMixin {
    // Mixin to track item pickups - intercepts when items are inserted into player inventory
    // This catches items picked up from the ground when a player touches them
    
    @Redirect(
        method = "method_5694(Lnet/minecraft/class_1657;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_1661;method_7394(Lnet/minecraft/class_1799;)Z"
        )
    )
    private boolean onInsertStack(class_1661 inventory, class_1799 stack) {
        // Get item ID and amount before the method modifies the stack
        String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        // This is read before the insert because the insert shrinks the same stack in place.
        int countBefore = stack.method_7947();
        
        // Call the original method
        boolean result = inventory.method_7394(stack);
        
        // Calculate how many items were actually picked up
        // The stack count will be reduced by the amount that was inserted
        int countAfter = stack.method_7947();
        // Partial pickups count only what fit. For example, 64 before and 40 after adds 24, and a
        // full inventory adds nothing.
        int pickedUpAmount = countBefore - countAfter;
        
        // Track the actual amount picked up
        if (pickedUpAmount > 0 && inventory.field_7546 instanceof class_3222 player) {
            Statsmod.getStatisticsManager().incrementStat(player, "pickedup:" + itemId, pickedUpAmount);
            Statsmod.getStatisticsManager().incrementStat(player, "total_pickedup", pickedUpAmount);
        }
        
        // The original result is passed through unchanged.
        return result;
    }
}
