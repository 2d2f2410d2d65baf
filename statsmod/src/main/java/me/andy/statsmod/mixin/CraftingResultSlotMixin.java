/*
 * Before the result slot's hand-in runs, credits a server-side player with the taken stack's count
 * under a per-item crafted key and a running total.
 */
package me.andy.statsmod.mixin;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1734.class)
public class CraftingResultSlotMixin {
    @Inject(
        method = "method_7667(Lnet/minecraft/class_1657;Lnet/minecraft/class_1799;)V",
        at = @At("HEAD")
    )
    private void onTakeItem(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Both checks run at HEAD, before the hand-in can change the stack. The identity test
        // below compares object references, so only the exact stack object still held by the slot
        // is skipped, and a copy with equal contents still counts.
        if (player instanceof class_3222 serverPlayer && !player.method_73183().method_8608()) {
            // A shift-click hands in what it left in the slot, counted by the screen handler hook
            if (!stack.method_7960() && stack != ((class_1735) (Object) this).method_7677()) {
                String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                // Taking a stack of 4 adds 4 to both keys.
                int amount = stack.method_7947();
                Statsmod.getStatisticsManager().incrementStat(serverPlayer, "crafted:" + itemId, amount);
                Statsmod.getStatisticsManager().incrementStat(serverPlayer, "total_crafted", amount);
            }
        }
    }
}
