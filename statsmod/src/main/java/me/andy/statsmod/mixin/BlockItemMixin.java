/*
 * Hooks the return of the block item's placing method. When the placer is a class_3222 that passes
 * the checks below, it adds one to the per-block placed counter and one to total_placed.
 */
package me.andy.statsmod.mixin;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Counts a block as placed once the block item has placed it
@Mixin(class_1747.class)
public class BlockItemMixin {
    @Inject(
        method = "method_7712(Lnet/minecraft/class_1750;)Lnet/minecraft/class_1269;",
        at = @At("RETURN")
    )
    private void onPlace(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        // All three checks must hold: the returned result's method_23665, a class_3222 as the
        // context's entity, and a false method_8608 on that player's method_73183. Otherwise
        // nothing is counted.
        if (cir.getReturnValue().method_23665() && context.method_8036() instanceof class_3222 serverPlayer && !serverPlayer.method_73183().method_8608()) {
            class_2960 blockId = class_7923.field_41175.method_10221(((class_1747) (Object) this).method_7711());
            // The two counters always move together here. Example: two oak log placements give
            // placed:minecraft:oak_log 2 and total_placed 2.
            Statsmod.getStatisticsManager().incrementStat(serverPlayer, "placed:" + blockId, 1);
            Statsmod.getStatisticsManager().incrementStat(serverPlayer, "total_placed", 1);
        }
    }
}
