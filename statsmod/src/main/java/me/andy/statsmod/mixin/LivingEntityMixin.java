package me.andy.statsmod.mixin;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.stats.StatisticsManager;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    // Sees the amount each applyDamage call applies: during the hurt cooldown only the excess over the previous hit
    @ModifyArg(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_6074(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)V"), index = 2)
    private float onDamage(class_3218 world, class_1282 source, float amount) {
        // The cast is only used to test whether the damaged entity is a player.
        class_1309 self = (class_1309) (Object) this;
        
        // Only track server-side damage
        if (world.method_8608()) {
            // A ModifyArg must return the argument. Returning it unchanged leaves the damage
            // itself untouched.
            return amount;
        }
        
        // Convert health points to hearts, rounding up so any damage counts as at least 1
        long damageAmount = (long) Math.ceil(amount / 2.0);
        
        // Don't track if damage is 0 or negative
        if (damageAmount <= 0) {
            // Because of the rounding, 0.2 points records 1 and 5 points records 3. Only zero or
            // negative amounts stop here.
            return amount;
        }
        
        // One hit can count on both sides. A player who damages themselves gets both
        // "damaged:taken" and "damaged:dealt".
        StatisticsManager statsManager = Statsmod.getStatisticsManager();
        
        // Track damage taken by players
        if (self instanceof class_3222 player) {
            // Track total damage taken
            statsManager.incrementStat(player, "damaged:taken", damageAmount);
            
            // Track damage taken from each mob type
            if (source.method_5529() != null) {
                class_2960 attackerId = class_7923.field_41177.method_10221(source.method_5529().method_5864());
                // The same "damaged:" prefix holds attacker entity ids for the victim and weapon
                // item ids for the attacker. Which one a key means depends on whose data it is in.
                statsManager.incrementStat(player, "damaged:" + attackerId, damageAmount);
            }
        }
        
        // Track damage dealt by players
        if (source.method_5529() instanceof class_3222 attacker) {
            // Track total damage dealt
            statsManager.incrementStat(attacker, "damaged:dealt", damageAmount);
            
            // Track damage dealt per weapon used
            class_1799 weapon = attacker.method_6047();
            // Hits with an empty main hand count only toward "damaged:dealt".
            if (!weapon.method_7960()) {
                String weaponId = class_7923.field_41178.method_10221(weapon.method_7909()).toString();
                statsManager.incrementStat(attacker, "damaged:" + weaponId, damageAmount);
            }
        }
        // The amount is always returned as given, so tracking never alters the damage.
        return amount;
    }
}
