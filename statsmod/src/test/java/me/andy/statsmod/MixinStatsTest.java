/*
 * Each test plays a few actions for Steve through a console script. It then compares his saved
 * statistics, minus the import marker, with the exact map those actions should yield. The expected
 * maps show which counters an action touches and how its amounts are capped by inventory room.
 */
package me.andy.statsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The statistics that the mod's mixins record, woven into the stand-in game by the launcher and made by use. */
class MixinStatsTest {
    @TempDir
    Path dir;

    /** Joins Steve, plays the lines, and returns what was saved for him, without the import marker. */
    private Map<String, Long> play(String... lines) throws Exception {
        // Three slots more than the given lines: join comes first, then quit and stop, so the
        // stats are saved before the server ends.
        String[] all = new String[lines.length + 3];
        all[0] = "join Steve";
        System.arraycopy(lines, 0, all, 1, lines.length);
        all[lines.length + 1] = "quit Steve";
        all[lines.length + 2] = "stop";
        Map<String, Long> stats = new HashMap<>(HostRun.run(dir, all).stats("Steve"));
        stats.remove("meta:vanilla_synced");
        return stats;
    }

    /** 34 stacks of dirt leave two free slots: the taken result fills one, the first shift-click starts the other. */
    @Test
    void craftingCountsTakenAndShiftClickedResultsOnce() throws Exception {
        // 2176 is 34 stacks of 64 dirt. total_crafted 72 is the 4 sticks plus 68 torches, so the
        // final 8-torch shift-click adds nothing.
        assertEquals(Map.of("crafted:minecraft:stick", 4L, "crafted:minecraft:torch", 68L, "total_crafted", 72L,
                        "pickedup:minecraft:dirt", 2176L, "total_pickedup", 2176L),
                play("pickup Steve minecraft:dirt 2176", "craft Steve minecraft:stick 4", "craft Steve minecraft:torch 8 shift",
                        "craft Steve minecraft:torch 60 shift", "craft Steve minecraft:torch 8 shift"));
    }

    @Test
    void smeltingCountsTakenAndShiftClickedOutputOnce() throws Exception {
        // total_smelted 67 is 3 glass plus 64 iron ingots. Of the 71 ingots shift-clicked, only 64
        // are counted.
        assertEquals(Map.of("smelted:minecraft:glass", 3L, "smelted:minecraft:iron_ingot", 64L, "total_smelted", 67L,
                        "pickedup:minecraft:dirt", 2176L, "total_pickedup", 2176L),
                play("pickup Steve minecraft:dirt 2176", "smelt Steve minecraft:glass 3", "smelt Steve minecraft:iron_ingot 2 shift",
                        "smelt Steve minecraft:iron_ingot 64 shift", "smelt Steve minecraft:iron_ingot 5 shift"));
    }

    @Test
    void brewingCountsPotionsOnly() throws Exception {
        // Plain, splash and lingering potions count, 3 in all, while the glass bottle output does
        // not.
        assertEquals(Map.of("brewed:minecraft:swiftness", 1L, "brewed:minecraft:healing", 2L, "total_brewed", 3L),
                play("brew Steve minecraft:swiftness", "brew Steve minecraft:healing splash", "brew Steve minecraft:healing lingering",
                        "brew Steve minecraft:healing minecraft:glass_bottle"));
    }

    @Test
    void enchantingCountsTheItemInTheTable() throws Exception {
        assertEquals(Map.of("enchanted:minecraft:bow", 1L, "total_enchanted", 1L), play("enchant Steve minecraft:bow"));
    }

    @Test
    void fishingCountsTheCatch() throws Exception {
        assertEquals(Map.of("fished:minecraft:cod", 2L, "total_fished", 2L), play("fish Steve minecraft:cod 2"));
    }

    @Test
    void pickupsCountWhatFitsInTheInventory() throws Exception {
        // Of 3000 dirt, only 2304 are counted, which is 36 stacks of 64.
        assertEquals(Map.of("pickedup:minecraft:dirt", 2304L, "total_pickedup", 2304L), play("pickup Steve minecraft:dirt 3000"));
    }

    @Test
    void tradesCountTheSoldItem() throws Exception {
        assertEquals(Map.of("traded:minecraft:emerald", 3L, "total_traded", 3L), play("trade Steve minecraft:emerald 3"));
    }

    @Test
    void breedingCountsTheAnimal() throws Exception {
        assertEquals(Map.of("bred:minecraft:cow", 1L, "total_animals_bred", 1L), play("breed Steve minecraft:cow"));
    }

    @Test
    void damageIsCountedInHeartsForVictimAndAttackerWithWeapon() throws Exception {
        // The victim gets taken plus an entry for the attacker. The attacker gets dealt, plus an
        // entry for the held item only while holding one. dealt 4 against 3 for the sword means
        // the bare-handed cow hit added 1.
        assertEquals(Map.of("damaged:taken", 4L, "damaged:minecraft:zombie", 4L, "damaged:dealt", 4L, "damaged:minecraft:diamond_sword", 3L),
                play("hurt minecraft:zombie Steve 3", "hurt minecraft:zombie Steve 7", "hurt Steve minecraft:cow 1", "hold Steve minecraft:diamond_sword", "hurt Steve minecraft:zombie 5"));
    }
}
