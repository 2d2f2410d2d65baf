/*
 * Registers /biomes, which lists the biomes a player has visited, one page at a time. All four
 * forms (self or another player, first or chosen page) end in showStats. showStats reads the
 * biomes entry from the type config and keeps the player's visited_biome: stats with a value above
 * zero, sorted by key. It then slices that list by settings.page_size and sends a header, one line
 * per biome and a footer. Each of these is built from the config templates through a
 * PlaceholderUtil replacer and InteractiveTextParser.
 */
package me.andy.statsmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import me.andy.statsmod.Statsmod;
import me.andy.statsmod.config.SettingsConfig;
import me.andy.statsmod.config.TypeFormattingConfig;
import me.andy.statsmod.stats.PlayerData;
import me.andy.statsmod.util.InteractiveTextParser;
import me.andy.statsmod.util.PermissionUtil;
import me.andy.statsmod.util.PlaceholderContext;
import me.andy.statsmod.util.PlaceholderUtil;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class BiomesCommand {

    /**
     * Every form needs statsmod.type.biomes at level 0. The branches that name another player also
     * need PERM_COMMAND_OTHERS, so viewing someone else needs both.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // --- /biomes 命令 ---
        LiteralArgumentBuilder<class_2168> biomesCommand = class_2170.method_9247("biomes")
                .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_TYPE_BASE + "biomes", 0))
                // 查看自己，第一页
                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    return showStats(context.getSource(), player, 1);
                })
                // 查看自己，指定页码
                .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            // integer(1) makes the parser reject page 0 and negative pages, so
                            // showStats gets at least 1 from these forms.
                            int page = IntegerArgumentType.getInteger(context, "page");
                            return showStats(context.getSource(), player, page);
                        }))
                // 查看他人，第一页
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .requires(source -> PermissionUtil.checkPermission(source, Statsmod.PERM_COMMAND_OTHERS, 0))
                        .executes(context -> {
                            class_3222 player = class_2186.method_9315(context, "player");
                            return showStats(context.getSource(), player, 1);
                        })
                        // 查看他人，指定页码
                        .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                                .executes(context -> {
                                    class_3222 player = class_2186.method_9315(context, "player");
                                    int page = IntegerArgumentType.getInteger(context, "page");
                                    return showStats(context.getSource(), player, page);
                                })));

        dispatcher.register(biomesCommand);
    }

    private static int showStats(class_2168 source, class_3222 player, int page) {
        // 1. 获取配置和数据
        TypeFormattingConfig.TypeConfig typeConfig = Statsmod.getConfigManager().getTypeFormattingConfig().types.get("biomes");
        // The type config is looked up on each call, so a reload that adds or removes the biomes
        // entry takes effect without re-registering. Without that entry the command reports an
        // error and returns 0.
        if (typeConfig == null) {
            source.method_9213(class_2561.method_43470("Missing 'biomes' configuration in types.yml!"));
            return 0;
        }
        SettingsConfig settings = Statsmod.getConfigManager().getSettingsConfig();
        // Data is fetched by the target's UUID, so viewing another player reads that player's
        // stats, not the sender's.
        PlayerData playerData = Statsmod.getStatisticsManager().getPlayerData(player.method_5667());

        // 2. 筛选出所有已访问的生物群系
        List<Map.Entry<String, Long>> relevantStats = playerData.getAllStats().entrySet().stream()
                .filter(entry -> entry.getKey().startsWith("visited_biome:") && entry.getValue() > 0)
                .sorted(Map.Entry.comparingByKey())
                .collect(Collectors.toList());

        // No matching stats is not treated as a failure: the source gets a notice and the command
        // returns 1.
        if (relevantStats.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No biomes visited yet."), false);
            return 1;
        }

        // 3. 处理分页逻辑
        int pageSize = settings.page_size;
        // For example, 23 visited biomes with page_size 10 give ceil(2.3) = 3 pages.
        int totalPages = (int) Math.ceil((double) relevantStats.size() / pageSize);
        // Clamps the requested page into range: asking for page 5 of 3 shows page 3.
        page = Math.max(1, Math.min(page, totalPages > 0 ? totalPages : 1));
        // Page 3 with page_size 10 starts at index 20.
        int startIndex = (page - 1) * pageSize;

        // 4. 生成并发送消息行
        PlaceholderContext headerCtx = new PlaceholderContext.Builder(source, player).withType("biomes", typeConfig.display_name).build();
        // The header context carries only the type id and display name; pagination values are
        // added only to the footer context.
        Function<String, String> headerReplacer = PlaceholderUtil.createReplacer(headerCtx);

        // A blank line before the header and after the footer frames the output.
        source.method_9226(() -> class_2561.method_43470(" "), false);
        source.method_9226(() -> InteractiveTextParser.parse(typeConfig.header, headerReplacer), false);

        // The upper bound uses min, so a short last page stops early: on page 3 of 23 entries the
        // loop covers indices 20 to 22.
        for (int i = startIndex; i < Math.min(startIndex + pageSize, relevantStats.size()); i++) {
            Map.Entry<String, Long> statEntry = relevantStats.get(i);
            String statKey = statEntry.getKey();
            // The full stat key, with its visited_biome: prefix, is used both as the item and as
            // the input to getDisplayName.
            PlaceholderContext lineCtx = new PlaceholderContext.Builder(source, player).withItem(statKey, InteractiveTextParser.getDisplayName(statKey)).build();
            Function<String, String> lineReplacer = PlaceholderUtil.createReplacer(lineCtx);
            // A new replacer is built on each pass, so the lambda captures that line's own
            // context.
            source.method_9226(() -> InteractiveTextParser.parse(typeConfig.line_format, lineReplacer), false);
        }

        // Pagination is added here so the footer template can show the current page and the page
        // total.
        PlaceholderContext footerCtx = new PlaceholderContext.Builder(source, player).withType("biomes", typeConfig.display_name).withPagination(page, totalPages).build();
        Function<String, String> footerReplacer = PlaceholderUtil.createReplacer(footerCtx);
        source.method_9226(() -> InteractiveTextParser.parse(typeConfig.footer, footerReplacer), false);
        source.method_9226(() -> class_2561.method_43470(" "), false);

        return 1;
    }
}
