/*
 * Copies a player's vanilla statistics into the mod's StatisticsManager, reading each counter from
 * the player's vanilla stat handler and writing it under a prefixed key such as "broken:<id>" or a
 * plain key such as "deaths". Per-id counts are written with setStat, while category totals and
 * the shared "distance" key are built up with incrementStat over the loops. A
 * "meta:vanilla_synced" flag guards the whole import, is written only after every counter has been
 * copied, and is then persisted with savePlayerData.
 */
package me.andy.statsmod.util;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.stats.StatisticsManager;

import net.minecraft.class_1299;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3442;
import net.minecraft.class_3468;
import net.minecraft.class_7923;

/**
 * Holds no state; every call reads the manager from Statsmod afresh.
 */
public class VanillaStatsImporter {

    /**
     * Copies the player's vanilla statistics into this mod's statistics once,
     * then marks the player as synced and saves their data.
     */
    public static void trySync(class_3222 player) {
        StatisticsManager statsManager = Statsmod.getStatisticsManager();

        // Only a stored value of exactly 1 skips the import, so any other value, including an
        // absent or zero flag, runs it again.
        if (statsManager.getPlayerData(player.method_5667()).getStat("meta:vanilla_synced") == 1L) {
            return;
        }

        String playerName = player.method_5477().getString();
        Statsmod.LOGGER.info("Syncing legacy vanilla stats for player: {}", playerName);

        // Every read below goes through this one handler and only reads it; vanilla counts are
        // never changed here.
        class_3442 vanillaStats = player.method_14248();

        // Broken Blocks
        for (class_2248 block : class_7923.field_41175) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            // Every registry entry is visited, but only counts above zero are written, so blocks
            // the player never broke leave no key.
            int value = vanillaStats.method_15024(class_3468.field_15427, block);
            if (value > 0) {
                statsManager.setStat(player, "broken:" + id.toString(), value);
                // The total is built with incrementStat, one block at a time, while each per-id
                // key is set outright.
                statsManager.incrementStat(player, "total_broken", value);
            }
        }

        // Crafted Items
        for (class_1792 item : class_7923.field_41178) {
            class_2960 id = class_7923.field_41178.method_10221(item);
            int value = vanillaStats.method_15024(class_3468.field_15370, item);
            if (value > 0) {
                statsManager.setStat(player, "crafted:" + id.toString(), value);
                statsManager.incrementStat(player, "total_crafted", value);
            }
        }

        // Used & Placed Items
        for (class_1792 item : class_7923.field_41178) {
            class_2960 id = class_7923.field_41178.method_10221(item);
            int value = vanillaStats.method_15024(class_3468.field_15372, item);
            if (value > 0) {
                // Each item goes to exactly one of two key families: instances of class_1747 count
                // as placed, all others as used.
                if (item instanceof class_1747) {
                    statsManager.setStat(player, "placed:" + id.toString(), value);
                    statsManager.incrementStat(player, "total_placed", value);
                } else {
                    statsManager.setStat(player, "used:" + id.toString(), value);
                    statsManager.incrementStat(player, "total_used", value);
                }
            }
        }

        // Picked Up Items
        for (class_1792 item : class_7923.field_41178) {
            class_2960 id = class_7923.field_41178.method_10221(item);
            int value = vanillaStats.method_15024(class_3468.field_15392, item);
            if (value > 0) {
                statsManager.setStat(player, "pickedup:" + id.toString(), value);
                statsManager.incrementStat(player, "total_pickedup", value);
            }
        }

        // Killed Entities
        for (class_1299<?> entityType : class_7923.field_41177) {
            class_2960 id = class_7923.field_41177.method_10221(entityType);
            int killedValue = vanillaStats.method_15024(class_3468.field_15403, entityType);
            if (killedValue > 0) {
                statsManager.setStat(player, "killed:" + id.toString(), killedValue);
                // Kills of field_6097 feed players_killed and all other types feed
                // total_mobs_killed; both cases also keep their per-type "killed:" key.
                if (entityType == class_1299.field_6097) {
                    statsManager.incrementStat(player, "players_killed", killedValue);
                } else {
                    statsManager.incrementStat(player, "total_mobs_killed", killedValue);
                }
            }
        }

        // Killed By Entities
        for (class_1299<?> entityType : class_7923.field_41177) {
            class_2960 id = class_7923.field_41177.method_10221(entityType);
            // Per-type death counts are copied with no total kept here; the overall count comes
            // from the "deaths" read further down.
            int diedValue = vanillaStats.method_15024(class_3468.field_15411, entityType);
            if (diedValue > 0) {
                statsManager.setStat(player, "died:" + id.toString(), diedValue);
            }
        }

        // Play Time (Ticks to Seconds)
        int playTimeTicks = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15417);
        // Integer division by 20 turns ticks into whole seconds, for example 72000 ticks becomes
        // 3600 and 39 ticks becomes 1.
        if (playTimeTicks > 0) statsManager.setStat(player, "played", playTimeTicks / 20);

        // Deaths
        int deaths = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15421);
        if (deaths > 0) statsManager.setStat(player, "deaths", deaths);

        // Walked
        int walkCm = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15377);
        if (walkCm > 0) {
            // Centimetres become whole blocks by truncating division, so 250 becomes 2 and 99
            // becomes 0.
            statsManager.setStat(player, "walked", walkCm / 100);
            // "distance" gathers the already-truncated values of all five movement kinds, so 250
            // cm walked plus 150 cm sprinted adds 2 + 1 = 3, not 4.
            statsManager.incrementStat(player, "distance", walkCm / 100);
        }

        // Crouched
        int crouchCm = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15376);
        if (crouchCm > 0) {
            statsManager.setStat(player, "crouched", crouchCm / 100);
            statsManager.incrementStat(player, "distance", crouchCm / 100);
        }

        // Sprinted
        int sprintCm = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15364);
        if (sprintCm > 0) {
            statsManager.setStat(player, "sprinted", sprintCm / 100);
            statsManager.incrementStat(player, "distance", sprintCm / 100);
        }

        // Swum
        int swimCm = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15423);
        if (swimCm > 0) {
            statsManager.setStat(player, "swum", swimCm / 100);
            statsManager.incrementStat(player, "distance", swimCm / 100);
        }

        // Elytra
        int flyCm = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15374);
        if (flyCm > 0) {
            statsManager.setStat(player, "elytra", flyCm / 100);
            statsManager.incrementStat(player, "distance", flyCm / 100);
        }

        // Damage Dealt
        int damageDealt = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15399);
        // The stored counter is divided by 10 with truncation, so 45 becomes 4.
        if (damageDealt > 0) statsManager.setStat(player, "damaged:dealt", damageDealt / 10);

        // Damage Taken
        int damageTaken = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15388);
        if (damageTaken > 0) statsManager.setStat(player, "damaged:taken", damageTaken / 10);

        // Animals Bred
        int animalsBred = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15410);
        // This and the three counts below are copied unscaled.
        if (animalsBred > 0) statsManager.setStat(player, "total_animals_bred", animalsBred);

        // Fish Caught
        int fishCaught = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15391);
        if (fishCaught > 0) statsManager.setStat(player, "total_fished", fishCaught);

        // Items Enchanted
        int itemsEnchanted = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15420);
        if (itemsEnchanted > 0) statsManager.setStat(player, "total_enchanted", itemsEnchanted);

        // Trades
        int trades = vanillaStats.method_15024(class_3468.field_15419, class_3468.field_15378);
        if (trades > 0) statsManager.setStat(player, "total_traded", trades);

        // The flag is set only after every copy above, so if the method stops part way, the next
        // call imports again.
        statsManager.setStat(player, "meta:vanilla_synced", 1L);
        // The data is fetched again by the player's id and saved, which persists both the imported
        // stats and the flag.
        statsManager.savePlayerData(statsManager.getPlayerData(player.method_5667()));
    }
}
