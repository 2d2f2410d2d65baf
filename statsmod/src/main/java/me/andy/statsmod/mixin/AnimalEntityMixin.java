/*
 * When an animal of the mixed-in type enters method_24650, credits the player returned by
 * method_6478 with a per-type breeding count and a running total, both through the shared
 * statistics manager.
 */
package me.andy.statsmod.mixin;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1429.class)
public class AnimalEntityMixin {
    @Inject(method = "method_24650(Lnet/minecraft/class_3218;Lnet/minecraft/class_1429;)V", at = @At("HEAD"))
    private void onBreed(class_3218 world, class_1429 other, CallbackInfo ci) {
        // The double cast through Object lets the mixin class refer to itself as the target type,
        // which the compiler would otherwise reject.
        class_1429 thisAnimal = (class_1429) (Object) this;
        class_3222 player = thisAnimal.method_6478();
        if (player != null) {
            class_1299<?> entityType = thisAnimal.method_5864();
            String entityId = class_7923.field_41177.method_10221(entityType).toString();
            Statsmod.getStatisticsManager().incrementStat(player, "bred:" + entityId, 1);
            Statsmod.getStatisticsManager().incrementStat(player, "total_animals_bred", 1);
        }
    }
}
