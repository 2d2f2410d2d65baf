/*
 * Registers two hooks when the mod starts. The first is a listener on every statistic change: it
 * logs the change, and it adds one to a custom counter each time total_broken lands on a multiple
 * of ten. The second is an /apiexample command that reads several values back through StatsModAPI
 * and sends them to the caller as one line.
 */
package me.andy.statsmod.example;

import java.util.UUID;

import me.andy.statsmod.api.StatisticEvents;
import me.andy.statsmod.api.StatsModAPI;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs every statistic change, rewards each tenth block broken, and answers /apiexample with values read through the API.
 */
public class ApiExampleMod implements ModInitializer {
	private static final Logger LOGGER = LoggerFactory.getLogger("statsmod-api-example");

	@Override
	public void onInitialize() {
		StatisticEvents.STATISTIC_CHANGED.register((player, statisticKey, oldValue, newValue) -> {
			LOGGER.info("{}: {} {} -> {}", player.method_7334().name(), statisticKey, oldValue, newValue);
			// Example: the tenth stone break moves total_broken from 9 to 10, which adds one to
			// example:milestones. The key tested here is different from example:milestones, so the
			// increment below can never make this branch match on its own change.
			if (statisticKey.equals("total_broken") && newValue % 10 == 0) {
				StatsModAPI.incrementStatistic(player, "example:milestones", 1);
			}
		});

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(class_2170.method_9247("apiexample").executes(context -> {
					UUID uuid = context.getSource().method_9207().method_5667();
					String summary = "Broken: " + StatsModAPI.getStatistic(uuid, "total_broken")
							+ ", mining: " + StatsModAPI.getGenreStatisticTotal(uuid, "mining", "broken")
							+ ", milestones: " + StatsModAPI.getStatistic(uuid, "example:milestones")
							+ ", top miners: " + StatsModAPI.getTopPlayersForGenre("mining", 3).size();
					context.getSource().method_9226(() -> class_2561.method_43470(summary), false);
					// Returning 1 reports one successful run to Brigadier.
					return 1;
				})));
	}
}
