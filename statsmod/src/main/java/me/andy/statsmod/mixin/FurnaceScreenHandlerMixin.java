package me.andy.statsmod.mixin;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1719;
import net.minecraft.class_1720;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Handles shift-click smelting in furnaces (blast furnace and smoker also use this)
@Mixin(class_1720.class)
public abstract class FurnaceScreenHandlerMixin extends class_1703 {
    /**
     * A mixin constructor never runs. It only satisfies the class_1703 superclass.
     */
    protected FurnaceScreenHandlerMixin() {
        super(null, 0);
    }
    
    @Inject(
        method = "method_7601(Lnet/minecraft/class_1657;I)Lnet/minecraft/class_1799;",
        at = @At("RETURN")
    )
    private void onShiftClickSmelt(class_1657 player, int slot, CallbackInfoReturnable<class_1799> cir) {
        // Get the slot to check if it's an output slot
        if (slot >= 0 && slot < this.field_7761.size()) {
            class_1735 clickedSlot = this.field_7761.get(slot);
            // Check if this is the output slot (FurnaceOutputSlot)
            if (clickedSlot instanceof class_1719) {
                if (player instanceof class_3222 serverPlayer && !player.method_73183().method_8608()) {
                    // The output stack as it was before the move; empty when nothing fit in the inventory
                    class_1799 outputStack = cir.getReturnValue();
                    if (!outputStack.method_7960()) {
                        // Track the item that was smelted
                        // For shift-clicking, we track what moved; the rest stays in the output slot
                        String itemId = class_7923.field_41178.method_10221(outputStack.method_7909()).toString();
                        // Only what actually moved is counted. For example, if 64 was returned and
                        // 10 stayed in the slot because the inventory filled, 54 is added.
                        int amount = outputStack.method_7947() - clickedSlot.method_7677().method_7947();
                        Statsmod.getStatisticsManager().incrementStat(serverPlayer, "smelted:" + itemId, amount);
                        Statsmod.getStatisticsManager().incrementStat(serverPlayer, "total_smelted", amount);
                    }
                }
            }
        }
    }
}
