package me.andy.statsmod;

import me.andy.statsmod.command.CommandRegistry;
import me.andy.statsmod.command.StatsmodCommand;
import me.andy.statsmod.config.ConfigManager;
import me.andy.statsmod.config.ReadmeGenerator;
import me.andy.statsmod.stats.StatTracker;
import me.andy.statsmod.stats.StatisticsManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the mod entry point. The managers are static fields set in onInitialize, so the getters
 * return null before it runs.
 */
public class Statsmod implements ModInitializer {
	public static final String MOD_ID = "statsmod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// --- Permission nodes ---

	/**
	 * Grants access to all player-facing commands (/stats, /profile, etc.).
	 */
	public static final String PERM_PLAYER = "statsmod.player";

	/**
	 * Grants access to all administrative commands.
	 */
	public static final String PERM_ADMINS = "statsmod.admins";

	// --- Command-specific permissions ---
	public static final String PERM_COMMAND_BASE = "statsmod.command.base"; // The virtual root node for /statsmod
	/** Grants access to the /profile root command. */
	public static final String PERM_COMMAND_PROFILE = "statsmod.command.profile";
	/**
	 * Guards the /profiles command.
	 */
	public static final String PERM_COMMAND_PROFILES = "statsmod.command.profiles";
	public static final String PERM_COMMAND_STATS = "statsmod.command.stats";
	/**
	 * Checked on the player argument of the type and genre views, at default level 0, in addition
	 * to the command's own node.
	 */
	public static final String PERM_COMMAND_OTHERS = "statsmod.command.others";
	/** Grants access to all genre-specific commands. */
	public static final String PERM_GENRES = "statsmod.genres";

	/** Grants access to all type-specific commands (e.g., /flown, /biomes). */
	public static final String PERM_TYPES = "statsmod.types";

	// --- Base permissions for dynamic content ---

	/** The base node for genre-specific permissions (e.g., statsmod.genre.combat). */
	public static final String PERM_GENRE_BASE = "statsmod.genre.";

	/** The base node for type-specific permissions (e.g., statsmod.type.biomes). */
	public static final String PERM_TYPE_BASE = "statsmod.type.";

	// --- Administrative permissions ---

	/** Grants access to /statsmod reload. Defaults to OP level 2. */
	public static final String PERM_ADMIN_RELOAD = "statsmod.admin.reload";

	/** Grants access to /statsmod debug. Defaults to OP level 2. */
	public static final String PERM_ADMIN_DEBUG = "statsmod.admin.debug";

	/** Grants access to /statsmod migrate. Defaults to OP level 4. */
	public static final String PERM_ADMIN_MIGRATE = "statsmod.admin.migrate";

	/** Grants access to /statsmod set. Defaults to OP level 2. */
	public static final String PERM_ADMIN_SET = "statsmod.admin.set";

	// --- Resetting permissions are separate from the main admin permission ---
	public static final String PERM_ADMIN_RESET_PLAYER = "statsmod.admin.reset.player"; // For standard admins
	/**
	 * Needed on top of the player-reset node, because "genre" sits under the player argument.
	 * Default level 3.
	 */
	public static final String PERM_ADMIN_RESET_GENRE = "statsmod.admin.reset.genre"; // For standard admins
	public static final String PERM_ADMIN_RESET_ALL = "statsmod.admin.reset.all"; // Defaults to OP level 4

	/**
	 * 提供一个全局访问点来获取单例的 StatisticsManager 实例。
	 * 这是整个模组的核心数据和逻辑处理中心。
	 */
	private static StatisticsManager statisticsManager;

	private static ConfigManager configManager;

	/**
	 * Configs load before anything that reads them. The command callbacks only fire later, and
	 * they return early if getConfigManager() is still null.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("Initializing StatsMod...");

		// 1. 加载所有配置文件
		configManager = new ConfigManager();
        configManager.loadConfigs();
		ReadmeGenerator.generate();
		// 2. 初始化核心管理器
		statisticsManager = new StatisticsManager();

		// 3. 注册命令处理器实例，让它为命令系统做准备
		StatsmodCommand.init();

		// 4. 注册命令
		CommandRegistry.registerCommands();

		// 5. 注册统计追踪器
		StatTracker.register();

		// 6. Register the server stopping event for data persistence
		ServerLifecycleEvents.SERVER_STOPPING.register(this::onServerStopping);

		LOGGER.info("StatsMod initialized successfully!");
	}

	/**
	 * Called when the server is about to stop. Saves all cached player data.
	 * @param server The Minecraft server instance.
	 */
	private void onServerStopping(MinecraftServer server) {
		LOGGER.info("Server stopping, saving all player stats...");
		// Null only if the server stops before onInitialize has set the manager.
		if (statisticsManager != null) {
			// Saving runs before shutdown; swapping the two would ask a shut-down manager to save.
			statisticsManager.saveAllOnlinePlayerData(server);
			statisticsManager.shutdown();
		}
		LOGGER.info("All player stats saved.");
	}


	/**
	 * 获取全局唯一的 StatisticsManager 实例。
	 * @return StatisticsManager 实例。
	 */
	public static StatisticsManager getStatisticsManager() {
		return statisticsManager;
	}

	public static ConfigManager getConfigManager() {
		return configManager;
	}
}
