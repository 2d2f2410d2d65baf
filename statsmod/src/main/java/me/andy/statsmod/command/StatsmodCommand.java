/*
 * Registers the statsmod command and its sm alias, which show paged help text and host the admin
 * subcommands. init hooks register into Fabric's command registration event. register fills the
 * help pages, builds the statsmod tree, lets AdminCommands attach children, registers it, then
 * adds the alias as a redirect to that node. showHelpPage clamps the page number to the loaded
 * pages and sends that page's lines through InteractiveTextParser with a placeholder replacer.
 */
package me.andy.statsmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.util.InteractiveTextParser;
import me.andy.statsmod.util.PermissionUtil;
import me.andy.statsmod.util.PlaceholderContext;
import me.andy.statsmod.util.PlaceholderUtil;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

public class StatsmodCommand {
    /**
     * The list stays empty until register runs initializeHelpPages, and showHelpPage refuses to
     * print while it is empty.
     */
    private static List<List<String>> ALL_HELP_PAGES = Collections.emptyList();

    /**
     * The help text uses the markup InteractiveTextParser reads. Its clickable last entries run
     * '/statsmod page 2', which relies on the page subcommand registered below.
     */
    private static final List<String> PAGE1_HELP_LINES = List.of(
        "",
        "&6&m                        &r  &6StatsMod Commands:  &6&m                        ",
        "&7Click commands to auto-fill chat.",
        "&b&lGeneral &7- &a/profile &7| &a/top 'genre'",
        "&b&lGathering &7- &a/mining &7| &a/digging &7| &a/woodcutting &7| &a/farming",
        "&b&lProduction &7- &a/crafting &7| &a/smelting &7| &a/brewing &7| &a/enchanting",
        "&b&lOther &7- &a/combat &7| &a/husbandry &7| &a/fishing &7| &a/exploration",
        "",
        "&dClick for Admin Commands &7(Page 2)<action:run_command,/statsmod page 2>",
        "&7/sm is an alias. &6[Discord Link]<action:open_url,https://community.example/discord>"
    );

    private static final List<String> PAGE2_HELP_LINES = List.of(
        "",
        "&c&m                        &r  &cAdmin Commands:  &c&m                        ",
        "&7Click commands to suggest them in chat.",
        "&d/statsmod reload{Reloads all configs of StatsMod after edits.}<action:suggest_command,/statsmod reload>",
        "&d/statsmod debug{Toggles extra console logging for developers.}<action:suggest_command,/statsmod debug>",
        "&d/statsmod migrate{Copies all data from files to the database.}<action:suggest_command,/statsmod migrate>",
        "&d/statsmod reset...{Resets stats for a player, a genre, or the server.}<action:suggest_command,/statsmod reset>",
        "&d/statsmod set...{Manually sets a specific stat for a player.}<action:suggest_command,/statsmod set>",
        "",
        "&aClick to go back &7(Page 1)<action:run_command,/statsmod page 1>",
        "&6[Discord Link]<action:open_url,https://community.example/discord>"
    );
    
    /**
     * On any Throwable the list becomes a single page holding one error line, so the help command
     * still prints that line instead of the empty-list message.
     */
    private static void initializeHelpPages() {
        try {
            Statsmod.LOGGER.info("Initializing StatsMod help pages.");
            // Both pages are fixed lists, so a successful run always yields two pages.
            ALL_HELP_PAGES = List.of(PAGE1_HELP_LINES, PAGE2_HELP_LINES);
            Statsmod.LOGGER.info("Total StatsMod help pages loaded: {}", ALL_HELP_PAGES.size());
        } catch (Throwable e) {
            Statsmod.LOGGER.error("CRITICAL ERROR during StatsMod help page initialization. Command will likely fail.", e);
            ALL_HELP_PAGES = List.of(List.of("&cAn internal error occurred while loading help pages."));
        }
    }

    public static void init() {
        // register runs each time the event fires and rebuilds the help pages and command tree
        // then.
        CommandRegistrationCallback.EVENT.register(StatsmodCommand::register);
    }

    public static void register(CommandDispatcher<class_2168> dispatcher, class_7225.class_7874 registryAccess, class_2170.class_5364 environment) {
        initializeHelpPages();
    
        var statsmodCommand = class_2170.method_9247("statsmod")
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_COMMAND_BASE, 0))
                .executes(context -> showHelpPage(context, 1))
                .then(class_2170.method_9247("page")
                        .then(class_2170.method_9244("page_num", IntegerArgumentType.integer(1))
                                .executes(context -> showHelpPage(context, IntegerArgumentType.getInteger(context, "page_num")))
                        )
                );
                
        // Admin children must be added before dispatcher.register, which builds the node from the
        // builder; anything added later would not appear.
        AdminCommands.registerAdminCommands(statsmodCommand);
        // The returned node is the redirect target for sm, so '/sm page 2' and the admin
        // subcommands resolve through the statsmod tree. sm has its own executes for the bare
        // alias and repeats the base permission.
        LiteralCommandNode<class_2168> mainStatsmodCommandNode = dispatcher.register(statsmodCommand);
    
        // Permission for the alias
        dispatcher.register(
                class_2170.method_9247("sm")
                        .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_COMMAND_BASE, 0))
                        .executes(context -> showHelpPage(context, 1))
                        .redirect(mainStatsmodCommandNode)
        );
    }

    private static int showHelpPage(CommandContext<class_2168> context, int pageNum) {
        class_2168 source = context.getSource();

        if (ALL_HELP_PAGES.isEmpty()) {
            source.method_9213(class_2561.method_43470("StatsMod help pages could not be loaded. Check server console for errors."));
            return 0;
        }

        int totalPages = ALL_HELP_PAGES.size();
        // Example: '/statsmod page 5' with 2 pages loaded clamps to page 2, which is list index 1.
        int actualPageNum = Math.max(1, Math.min(pageNum, totalPages));
        List<String> rawHelpLines = ALL_HELP_PAGES.get(actualPageNum - 1);

        source.method_9226(() -> class_2561.method_43470(" "), false);

        // Safely get player data, which can be null for console or command blocks
        class_3222 player = null;
        try {
            // If method_9207 throws, player stays null and the help still prints with the source
            // alone.
            player = source.method_9207();
        } catch (Exception ignored) {
            // This will be null, which is fine.
        }

        // Build the context with both source and player to ensure all placeholders work
        PlaceholderContext ctx = new PlaceholderContext.Builder(source, player).build();
        Function<String, String> replacer = PlaceholderUtil.createReplacer(ctx);

        // Each line is captured by its own supplier and parsed when method_9226 calls it.
        for (String line : rawHelpLines) {
            source.method_9226(() -> InteractiveTextParser.parse(line, replacer), false);
        }

        source.method_9226(() -> class_2561.method_43470(" "), false);

        return 1;
    }
}
