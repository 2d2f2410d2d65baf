/*
 * Intercepts the world call inside class_1536's method_6957 so that, before an entity is passed
 * on, a class_1542 owned by a class_3222 has its stack count added to two statistics. One
 * statistic is keyed per item by registry id and the other is a running total. The original call
 * still runs afterwards for every entity.
 */
package me.andy.statsmod.mixin;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_1297;
import net.minecraft.class_1536;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1536.class)
public abstract class FishingBobberEntityMixin {

    /**
     * Shadowed so the redirect can read the owner from this instance.
     */
    @Shadow
    public abstract class_1657 method_6947();

    // Records each caught item for the owning server player before the catch is spawned.
    @Redirect(method = "method_6957(Lnet/minecraft/class_1799;)I", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z"))
    private boolean onSpawnFish(class_1937 world, class_1297 entity) {
        if (entity instanceof class_1542 itemEntity) {
            class_1657 owner = this.method_6947();
            // Any owner that is not a class_3222 records nothing.
            if (owner instanceof class_3222 serverPlayer) {
                class_1799 stack = itemEntity.method_6983();
                // Stacks for which method_7960 is true are skipped, so no statistic receives their
                // count.
                if (!stack.method_7960()) {
                    String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                    // Both statistics receive the same method_7947 amount; for example, a stack of
                    // 3 with id a:b adds 3 to "fished:a:b" and 3 to "total_fished".
                    Statsmod.getStatisticsManager().incrementStat(serverPlayer, "fished:" + itemId, stack.method_7947());
                    Statsmod.getStatisticsManager().incrementStat(serverPlayer, "total_fished", stack.method_7947());
                }
            }
        }

        // Its result is returned unchanged, so method_6957 sees the same outcome as it would
        // without the redirect.
        return world.method_8649(entity);
    }
}
