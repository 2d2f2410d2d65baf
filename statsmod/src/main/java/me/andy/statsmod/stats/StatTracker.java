/*
 * Registers server event handlers that turn joins, disconnects, block breaks, item use, deaths and
 * server ticks into stat changes, all routed through the one StatisticsManager captured at
 * registration. Static maps keep per-player state between events: the last sampled position, keyed
 * by UUID, and leftover fractional meters, keyed by "<uuid>-<statKey>". Join seeds the position
 * and disconnect drops both kinds of entry. On each tick, a counter that wraps at 200 schedules
 * playtime every 20 ticks and movement sampling every 10, while biome checks follow the server's
 * own tick count every 100.
 */
package me.andy.statsmod.stats;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.util.VanillaStatsImporter;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class StatTracker {

	/**
	 * Last sampled position per player, overwritten after every sample whether or not the move was
	 * counted, so a skipped jump is not measured again.
	 */
	private static final Map<UUID, class_243> lastPlayerPositions = new ConcurrentHashMap<>();
	/**
	 * Runs from 1 up to 200 and then wraps to 0; since 200 is a multiple of both 10 and 20,
	 * wrapping keeps both schedules evenly spaced.
	 */
	private static int tickCounter = 0;
	// Fractional distances per "<uuid>-<statKey>", committed once they reach whole meters
	private static final Map<String, Double> accumulatedDistances = new ConcurrentHashMap<>();

	public static void register() {
		StatisticsManager statsManager = Statsmod.getStatisticsManager();

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.method_32311();
			statsManager.playerLoggedIn(player);
			VanillaStatsImporter.trySync(player);
			// Seeding the position here makes the first sample measure only movement made since
			// joining.
			class_243 pos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
			lastPlayerPositions.put(player.method_5667(), pos);
		});

		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			statsManager.playerLoggedOut(handler.method_32311());
			UUID uuid = handler.method_32311().method_5667();
			lastPlayerPositions.remove(uuid);
			// Drops every accumulator whose key starts with this UUID, so unrounded fractions
			// below one meter are discarded at logout.
			accumulatedDistances.keySet().removeIf(key -> key.startsWith(uuid.toString()));
		});

		PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
			// Only server-side breaks by a server player count; each adds one to the per-block
			// key, for example "broken:minecraft:stone", and one to total_broken.
			if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
				class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
				statsManager.incrementStat(serverPlayer, "broken:" + blockId, 1);
				statsManager.incrementStat(serverPlayer, "total_broken", 1);

				class_2248 block = state.method_26204();
				// A crop counts as harvested only when the checked state property equals the value
				// the crop returns from method_9827; any other break of that crop counts only as
				// broken.
				if (block instanceof class_2302 crop && state.method_11654(class_2302.field_10835) == crop.method_9827()) {
					statsManager.incrementStat(serverPlayer, "harvested:" + blockId, 1);
					statsManager.incrementStat(serverPlayer, "total_harvested", 1);
				}
			}
		});

		UseItemCallback.EVENT.register((player, world, hand) -> {
			if (player instanceof class_3222 serverPlayer && !world.method_8608()) {
				class_1799 stack = player.method_5998(hand);
				// Empty stacks are skipped, so using an empty hand changes no stats.
				if (!stack.method_7960()) {
					String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
					statsManager.incrementStat(serverPlayer, "used:" + itemId, 1);
					statsManager.incrementStat(serverPlayer, "total_used", 1);
				}
			}
			// The same result is returned whether or not a stat was counted.
			return class_1269.field_5811;
		});

		ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
			class_1297 attackerEntity = damageSource.method_5529();

			// A kill by a server player adds "killed:<entity id>", then players_killed if the
			// victim is a class_1657 and total_mobs_killed otherwise.
			if (attackerEntity instanceof class_3222 attacker) {
				class_2960 entityId = class_7923.field_41177.method_10221(entity.method_5864());
				statsManager.incrementStat(attacker, "killed:" + entityId, 1);
				if (entity instanceof class_1657) {
					statsManager.incrementStat(attacker, "players_killed", 1);
				} else {
					statsManager.incrementStat(attacker, "total_mobs_killed", 1);
				}
			}

			// This check runs independently of the killer branch, so when one player kills another
			// both players are updated.
			if (entity instanceof class_3222 victim) {
				statsManager.incrementStat(victim, "deaths", 1);

				class_1297 sourceEntity = damageSource.method_5529();
				if (sourceEntity != null) {
					class_2960 killerId = class_7923.field_41177.method_10221(sourceEntity.method_5864());
					statsManager.incrementStat(victim, "died:" + killerId, 1);
				} else {
					// With no source entity, the key uses only the path of the damage type's
					// registry key, without its namespace, unlike the entity ids above.
					damageSource.method_48793().method_40230().ifPresent(key -> {
						String deathReason = key.method_29177().method_12832();
						statsManager.incrementStat(victim, "died:" + deathReason, 1);
					});
				}
			}
		});

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			tickCounter++;

			// Adds 1 to played every 20 ticks, so played counts units of 20 server ticks.
			if (tickCounter % 20 == 0) {
				for (class_3222 player : server.method_3760().method_14571()) {
					statsManager.incrementStat(player, "played", 1L);
				}
			}

			if (tickCounter % 10 == 0) {
				for (class_3222 player : server.method_3760().method_14571()) {
					class_243 currentPos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
					// A player with no stored position falls back to the current one, which gives
					// a zero move for that sample.
					class_243 lastPos = lastPlayerPositions.getOrDefault(player.method_5667(), currentPos);

					// Moves at or below the 0.0001 threshold are ignored, but the position is
					// still stored below.
					if (currentPos.method_1025(lastPos) > 0.0001D) {
						double distance = currentPos.method_1022(lastPos);
						// Larger jumps are treated as teleports and not counted
						if (distance > 0.0 && distance < 100.0) {
							String movementStatKey;
							// The first matching check wins, so for example a player who is
							// sprinting while swimming off the ground is credited to swum, not
							// sprinted.
							if (player.method_6128()) { movementStatKey = "elytra";
							} else if (player.method_31549().field_7479) { movementStatKey = "flown";
							} else if (player.method_5869() && !player.method_24828()) { movementStatKey = "swum";
							} else if (player.method_5624()) { movementStatKey = "sprinted";
							} else if (player.method_5715()) { movementStatKey = "crouched";
							} else { movementStatKey = "walked"; }

							// Each counted move is credited twice, to the movement key and to the
							// overall distance, and each has its own fractional accumulator.
							accumulateAndCommitDistance(player, movementStatKey, distance, statsManager);
							accumulateAndCommitDistance(player, "distance", distance, statsManager);
						}
					}
					lastPlayerPositions.put(player.method_5667(), currentPos);
				}
			}

			if (tickCounter >= 200) {
				tickCounter = 0;
			}

			// This uses the server's tick count rather than tickCounter, so the biome schedule is
			// independent of the wrap at 200.
			if (server.method_3780() % 100 == 0) {
				for (class_3222 player : server.method_3760().method_14571()) {
					player.method_51469().method_23753(player.method_24515()).method_40230().ifPresent(key -> {
						String biomeId = key.method_29177().toString();
						String biomeStatKey = "visited_biome:" + biomeId;
						// A biome counts once: the first visit sets its key to 1 and bumps biomes,
						// and later visits read a nonzero value and skip. A reset that removes the
						// key lets the biome count again.
						if (statsManager.getPlayerData(player.method_5667()).getStat(biomeStatKey) == 0) {
							statsManager.setStat(player, biomeStatKey, 1);
							statsManager.incrementStat(player, "biomes", 1);
						}
					});
				}
			}
		});
	}

	/**
	 * Adds the move to the stored fraction, commits whole meters to the stat and keeps the rest.
	 * For example, 0.7 stored plus 1.6 gives 2.3, which commits 2 and keeps 0.3, while 0.4 plus
	 * 0.3 commits nothing and keeps 0.7.
	 */
	private static void accumulateAndCommitDistance(class_3222 player, String statKey, double distanceToAdd, StatisticsManager statsManager) {
		String accumulatorMapKey = player.method_5667().toString() + "-" + statKey;
		double newTotal = accumulatedDistances.getOrDefault(accumulatorMapKey, 0.0d) + distanceToAdd;
		// The cast truncates toward zero, which acts as a floor because counted distances are
		// always positive.
		long metersToCommit = (long) newTotal;

		if (metersToCommit > 0) {
			statsManager.incrementStat(player, statKey, metersToCommit);
			accumulatedDistances.put(accumulatorMapKey, newTotal - metersToCommit);
		} else {
			accumulatedDistances.put(accumulatorMapKey, newTotal);
		}
	}
}
