package me.andy.statsmod.mixin.accessor;

import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1542.class)
public interface ItemEntityAccessor {
	/**
	 * The string must match the field name exactly, or the accessor fails when the mixin is
	 * applied.
	 */
	@Accessor("field_7202") // The field name is pickupDelay
	int getPickupDelay();    // Provides a getter method for it
}
