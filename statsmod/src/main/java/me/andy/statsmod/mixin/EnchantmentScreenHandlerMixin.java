/*
 * After method_7604 returns true for a server-side player, reads slot 0 of the shadowed inventory
 * and credits one enchantment for that item's id plus one to a running total. The count is per
 * successful call, not per item in the stack, and an empty slot 0 adds nothing.
 */
package me.andy.statsmod.mixin;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1718;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1718.class)
public abstract class EnchantmentScreenHandlerMixin extends class_1703 {
    /**
     * Shadowed so the handler's own inventory can be read; slot 0 of it is what gets counted.
     */
    @Shadow @Final private class_1263 field_7809;
    
    /**
     * Present so the class compiles as a subclass of class_1703, whose constructor takes these two
     * arguments.
     */
    protected EnchantmentScreenHandlerMixin(@Nullable class_3917<?> type, int syncId) {
        super(type, syncId);
    }
    
    /**
     * At RETURN the handler has already done its work, so slot 0 shows the item after the change.
     */
    @Inject(
        method = "method_7604(Lnet/minecraft/class_1657;I)Z",
        at = @At("RETURN")
    )
    private void onEnchant(class_1657 player, int slot, CallbackInfoReturnable<Boolean> cir) {
        // cir.getReturnValueZ() checks if the method returned true (successful enchantment)
        if (cir.getReturnValueZ() && player instanceof class_3222 serverPlayer && !player.method_73183().method_8608()) {
            // The enchanted item was placed back in slot 0, check it after enchantment
            class_1799 enchantedStack = this.field_7809.method_5438(0);
            // After enchantment, the slot should have the enchanted item
            if (!enchantedStack.method_7960()) {
                String itemId = class_7923.field_41178.method_10221(enchantedStack.method_7909()).toString();
                Statsmod.getStatisticsManager().incrementStat(serverPlayer, "enchanted:" + itemId, 1);
                Statsmod.getStatisticsManager().incrementStat(serverPlayer, "total_enchanted", 1);
            }
        }
    }
}
