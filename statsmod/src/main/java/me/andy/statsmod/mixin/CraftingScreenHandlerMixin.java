package me.andy.statsmod.mixin;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Handles shift-click crafting in the crafting table
@Mixin(class_1714.class)
public abstract class CraftingScreenHandlerMixin extends class_1703 {
    /**
     * A mixin constructor never runs. It exists only so this class compiles as a subclass of
     * class_1703.
     */
    protected CraftingScreenHandlerMixin() {
        super(null, 0);
    }
    
    /**
     * This hook pairs with CraftingResultSlotMixin, which skips the stack a shift-click leaves in
     * the slot, so each craft is counted by one hook only.
     */
    @Inject(
        method = "method_7601(Lnet/minecraft/class_1657;I)Lnet/minecraft/class_1799;",
        at = @At("RETURN")
    )
    private void onShiftClickCraft(class_1657 player, int slot, CallbackInfoReturnable<class_1799> cir) {
        // The result slot is slot 0 for the crafting screen handler
        if (slot == 0 && player instanceof class_3222 serverPlayer && !player.method_73183().method_8608()) {
            // The result stack that was crafted; empty when nothing fit in the inventory (what did not fit is dropped)
            class_1799 resultStack = cir.getReturnValue();
            if (!resultStack.method_7960()) {
                // Track the item that was crafted (result count)
                String itemId = class_7923.field_41178.method_10221(resultStack.method_7909()).toString();
                // The count of the returned stack is added to both the per-item key and the total.
                int amount = resultStack.method_7947();
                Statsmod.getStatisticsManager().incrementStat(serverPlayer, "crafted:" + itemId, amount);
                Statsmod.getStatisticsManager().incrementStat(serverPlayer, "total_crafted", amount);
            }
        }
    }
}
