/*
 * At the start of method_20595, if field_7863 yields a class_3222 player, credits them with the
 * count of the sell stack from field_7861's current offer, under a per-item traded key and a
 * running total. Because it runs at HEAD, the count is read before the trade's own logic runs. A
 * null offer or an empty sell stack adds nothing.
 */
package me.andy.statsmod.mixin;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_1657;
import net.minecraft.class_1725;
import net.minecraft.class_1728;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1915;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1728.class)
public abstract class MerchantScreenHandlerMixin {
    /**
     * Both fields are shadowed from the target so the hook can read the player and the offer.
     */
    @Shadow @Final private class_1915 field_7863;
    @Shadow @Final private class_1725 field_7861;
    
    @Inject(
        method = "method_20595()V",
        at = @At("HEAD")
    )
    private void onTrade(CallbackInfo ci) {
        class_1657 player = this.field_7863.method_8257();
        if (player instanceof class_3222 serverPlayer) {
            // Get the trade offer that is being executed
            class_1914 tradeOffer = this.field_7861.method_7642();
            if (tradeOffer != null) {
                // Track the sell item, the item the player receives
                class_1799 tradedItem = tradeOffer.method_8250();
                if (!tradedItem.method_7960()) {
                    String itemId = class_7923.field_41178.method_10221(tradedItem.method_7909()).toString();
                    // The count comes from the offer's sell stack, so an offer that gives 3 items
                    // adds 3 per call.
                    Statsmod.getStatisticsManager().incrementStat(serverPlayer, "traded:" + itemId, tradedItem.method_7947());
                    Statsmod.getStatisticsManager().incrementStat(serverPlayer, "total_traded", tradedItem.method_7947());
                }
            }
        }
    }
}
