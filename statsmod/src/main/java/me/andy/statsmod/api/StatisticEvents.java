package me.andy.statsmod.api;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

/**
 * A collection of custom events for StatsMod.
 * Other mods can listen to these events to react to statistic changes.
 */
public final class StatisticEvents {

    /**
     * Called after a player's statistic value has changed.
     */
    public static final Event<StatisticChanged> STATISTIC_CHANGED = EventFactory.createArrayBacked(StatisticChanged.class,
            listeners -> (player, statisticKey, oldValue, newValue) -> {
                // Calls every listener in registration order with the same arguments; if one
                // throws, the listeners after it are not called for that change.
                for (StatisticChanged listener : listeners) {
                    listener.onStatisticChanged(player, statisticKey, oldValue, newValue);
                }
            }
    );

    /**
     * A functional interface, so listeners can be registered as lambdas on STATISTIC_CHANGED.
     */
    @FunctionalInterface
    public interface StatisticChanged {
        /**
         * @param player        The player whose statistic changed.
         * @param statisticKey  The key of the statistic that changed (e.g., "physical_exercise:jump").
         * @param oldValue      The value before the change.
         * @param newValue      The new value.
         */
        void onStatisticChanged(class_3222 player, String statisticKey, long oldValue, long newValue);
    }
}
