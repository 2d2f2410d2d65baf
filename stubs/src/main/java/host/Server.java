// Stand-in host: the server and its console, firing what a Fabric server fires as players play. Not the game's code.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_11560;
import net.minecraft.class_12096;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1536;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1708;
import net.minecraft.class_1714;
import net.minecraft.class_1718;
import net.minecraft.class_1720;
import net.minecraft.class_1728;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1914;
import net.minecraft.class_1915;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3448;
import net.minecraft.class_5250;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_8110;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class Server {
    private static final String HELP = """
            Console lines:
              /<command>                          run a command as the console (every permission)
              <player>: /<command>                run a command as an online player
              suggest [<player>:] <command line>  the suggestions for the last word
              op <player> <level>                 a player's permission level (0 to 4; default 0)
              join <player> | quit <player>       connect or disconnect a player
              tick <n>                            n server ticks
              move <player> <x> <y> <z> [walk|sprint|crouch|swim|fly|glide]
              biome <player> <biome id>           the biome where the player stands
              hold <player> <item>                the item in the player's main hand
              break <player> <block> [age] | place <player> <block> [<clicked block>] | use <player> <item>
              kill <player> <entity id|player> | die <player> <damage type|entity id|player>
              hurt <attacker> <victim> <amount>   each an entity id or a player
              craft|smelt <player> <item> <count> [shift] | brew <player> <potion> [splash|lingering|<item>]
              enchant <player> <item> | fish <player> <item> [count] | pickup|trade <player> <item> <count>
              breed <player> <animal id> | stop""";
    private static final MinecraftServer server = new MinecraftServer();
    private static final class_3218 world = server.method_30002();
    private static final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private static final Map<String, Integer> opLevels = new ConcurrentHashMap<>();

    public static void run(Map<String, List<String>> entrypoints, boolean datagen) throws Exception {
        for (String entrypoint : entrypoints.getOrDefault("main", List.of())) {
            ((ModInitializer) instantiate(entrypoint)).onInitialize();
        }
        if (datagen) {
            // As under Fabric's datagen switch: a client start, then each data generator, then exit.
            for (String entrypoint : entrypoints.getOrDefault("client", List.of())) {
                ((ClientModInitializer) instantiate(entrypoint)).onInitializeClient();
            }
            Path output = Path.of(System.getProperty("fabric-api.datagen.output-dir", "generated"));
            for (String entrypoint : entrypoints.getOrDefault("fabric-datagen", List.of())) {
                ((DataGeneratorEntrypoint) instantiate(entrypoint)).onInitializeDataGenerator(new FabricDataGenerator(output));
            }
            System.out.println("[host] Data generation done into " + output.toAbsolutePath());
            return;
        }
        // Commands register once here, with a registry-access object that overrides nothing; under
        // Fabric this callback gets the server's registry lookup and runs again each time data
        // packs reload, which this console never does.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7225.class_7874() { }, class_2170.class_5364.field_25420);
        System.out.println("[host] Server started; 'help' lists the console's lines");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                handle(line.stripLeading());
            } catch (RuntimeException e) {
                System.out.println("[host] Bad line '" + line + "': " + e.getMessage());
            }
        }
        // Only SERVER_STOPPING fires in this method; a Fabric server also fires SERVER_STARTING
        // and SERVER_STARTED as it starts and SERVER_STOPPED after stopping, and none of these is
        // called here.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        System.out.println("[host] Server stopped");
    }

    private static Object instantiate(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, Thread.currentThread().getContextClassLoader()).getConstructor().newInstance();
    }

    private static void handle(String line) {
        String[] w = line.trim().split("\\s+");
        if (line.isBlank() || line.startsWith("#")) {
            return;
        }
        if (line.startsWith("/")) {
            runCommand(null, line.substring(1).trim());
            return;
        }
        if (w[0].endsWith(":") && w.length > 1 && w[1].startsWith("/")) {
            runCommand(player(w[0].substring(0, w[0].length() - 1)), line.substring(line.indexOf('/') + 1).trim());
            return;
        }
        switch (w[0]) {
            case "help" -> System.out.println(HELP);
            case "suggest" -> {
                String rest = line.substring(7).stripLeading();
                class_3222 player = w.length > 2 && w[1].endsWith(":") ? player(w[1].substring(0, w[1].length() - 1)) : null;
                String input = (player == null ? rest : rest.substring(w[1].length()).stripLeading()).replaceFirst("^/", "");
                List<String> suggestions = dispatcher.getCompletionSuggestions(input, source(player)).join().getList();
                System.out.println("Suggestions: " + String.join(", ", suggestions));
            }
            case "op" -> opLevels.put(w[1].toLowerCase(), Integer.parseInt(w[2]));
            case "join" -> join(w[1]);
            case "quit" -> quit(player(w[1]));
            // Time moves only through this line: a real server ticks on its own about twenty times
            // a second, but here nothing ticks between console lines.
            case "tick" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    server.method_3748();
                }
            }
            case "move" -> {
                class_3222 p = player(w[1]);
                String mode = w.length > 5 ? w[5] : "walk";
                p.method_5814(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                p.sprinting = mode.equals("sprint");
                p.sneaking = mode.equals("crouch");
                p.submerged = mode.equals("swim");
                p.method_31549().field_7479 = mode.equals("fly");
                p.gliding = mode.equals("glide");
                p.onGround = mode.equals("walk") || p.sprinting || p.sneaking;
            }
            case "biome" -> world.setBiome(player(w[1]).method_24515(), w[2]);
            case "hold" -> player(w[1]).method_6122(class_1268.field_5808, new class_1799(Game.item(w[2]), 1));
            case "break" -> {
                class_3222 p = player(w[1]);
                class_2248 block = Game.block(w[2]);
                var state = block instanceof class_2302 crop && w.length > 3 ? crop.method_9828(Integer.parseInt(w[3])) : block.method_9564();
                // Fabric's AFTER listeners get the broken block's position and its block entity,
                // or null only when it had none; here they always get the player's own position
                // and null.
                PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, p, p.method_24515(), state, null);
            }
            case "place" -> {
                class_3222 p = player(w[1]);
                Game.block(w[2]);
                p.method_6122(class_1268.field_5808, new class_1799(Game.item(w[2]), 1));
                // As in the game: a clicked block with a use of its own takes the click, else the held block item places.
                if (!(w.length > 3 && Game.USABLE_BLOCKS.contains(w[3]))) {
                    ((class_1747) p.method_5998(class_1268.field_5808).method_7909()).method_7712(new class_1750(p));
                }
            }
            case "use" -> {
                class_3222 p = player(w[1]);
                p.method_6122(class_1268.field_5808, new class_1799(Game.item(w[2]), 1));
                // The callback's result is dropped and nothing runs after it; in the game a result
                // other than PASS stops the item's own use, which otherwise follows.
                UseItemCallback.EVENT.invoker().interact(p, world, class_1268.field_5808);
            }
            case "kill" -> living(w[2]).method_6078(new class_1282(damageType("minecraft:player_attack"), player(w[1])));
            case "die" -> {
                class_1309 killer = w[2].contains(":") || server.method_3760().method_14566(w[2]) != null ? living(w[2]) : null;
                String type = killer == null ? "minecraft:" + w[2] : killer instanceof class_3222 ? "minecraft:player_attack" : "minecraft:mob_attack";
                player(w[1]).method_6078(new class_1282(damageType(type), killer));
            }
            case "hurt" -> {
                class_1309 attacker = living(w[1]);
                String type = attacker instanceof class_3222 ? "minecraft:player_attack" : "minecraft:mob_attack";
                living(w[2]).method_64397(world, new class_1282(damageType(type), attacker), Float.parseFloat(w[3]));
            }
            // The stack is set straight into the slot with no recipe matched and no inputs used
            // up, unlike the game, where such a slot only holds what its inputs yield.
            case "craft" -> takeOrShiftClick(player(w[1]), new class_1714(1), 0, stack(w[2], w[3]), w.length > 4 && w[4].equals("shift"));
            case "smelt" -> takeOrShiftClick(player(w[1]), new class_1720(1), 2, stack(w[2], w[3]), w.length > 4 && w[4].equals("shift"));
            case "brew" -> {
                String form = w.length > 3 ? w[3] : "potion";
                class_1792 item = switch (form) {
                    case "potion" -> class_1802.field_8574;
                    case "splash" -> class_1802.field_8436;
                    case "lingering" -> class_1802.field_8150;
                    default -> Game.item(form);
                };
                class_1799 potion = new class_1799(item, 1);
                potion.method_57379(class_9334.field_49651, new class_1844(Optional.of(class_6880.<class_1842>of(w[2]))));
                takeOrShiftClick(player(w[1]), new class_1708(1), 0, potion, true);
            }
            case "enchant" -> {
                class_1718 table = new class_1718(1);
                table.method_7611(0).method_7673(stack(w[2], "1"));
                table.method_7604(player(w[1]), 0);
            }
            case "fish" -> new class_1536(player(w[1]), world, stack(w[2], w.length > 3 ? w[3] : "1")).method_6957(stack("minecraft:fishing_rod", "1"));
            case "pickup" -> {
                class_3222 p = player(w[1]);
                class_1542 itemEntity = new class_1542(world, p.method_23317(), p.method_23318(), p.method_23321(), stack(w[2], w[3]));
                world.method_8649(itemEntity);
                itemEntity.method_5694(p);
            }
            case "trade" -> {
                class_3222 p = player(w[1]);
                List<class_1914> offers = List.of(new class_1914(stack(w[2], w[3])));
                new class_1728(1, new class_1915() {
                    @Override public class_1657 method_8257() { return p; }
                    @Override public List<class_1914> method_8264() { return offers; }
                }).method_20595();
            }
            case "breed" -> {
                class_3222 p = player(w[1]);
                class_1429 first = new class_1429(Game.entityType(w[2]), world);
                class_1429 second = new class_1429(Game.entityType(w[2]), world);
                first.method_6480(p);
                second.method_6480(p);
                first.method_24650(world, second);
            }
            default -> System.out.println("[host] Unknown console line; 'help' lists them");
        }
    }

    private static class_1799 stack(String item, String count) { return new class_1799(Game.item(item), Integer.parseInt(count)); }

    private static class_6880<class_8110> damageType(String id) { return class_6880.of(id); }

    /** A player takes a slot's stack (the slot's take hook runs), or shift-clicks it into the inventory. */
    private static void takeOrShiftClick(class_3222 player, class_1703 handler, int slotIndex, class_1799 stack, boolean shift) {
        class_1735 slot = handler.method_7611(slotIndex);
        slot.method_7673(stack);
        if (shift) {
            handler.method_7601(player, slotIndex);
        } else {
            slot.method_7673(class_1799.field_8037);
            slot.method_7667(player, stack);
            player.method_31548().method_7394(stack);
        }
    }

    private static class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name + " is online");
        }
        return player;
    }

    /** An online player by name, else a new living entity of that type. */
    private static class_1309 living(String who) {
        class_3222 player = server.method_3760().method_14566(who);
        return player != null ? player : new class_1309(Game.entityType(who), world);
    }

    private static void join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, world, new GameProfile(uuid, name));
        loadVanillaStats(player);
        server.method_3760().method_14571().add(player);
        server.method_73550().comp_4407().add(new class_11560(uuid, name));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() { }, server);
        System.out.println("[host] " + name + " joined the game");
    }

    private static void quit(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        server.method_3760().method_14571().remove(player);
        System.out.println("[host] " + player.method_7334().name() + " left the game");
    }

    /** world/stats/<uuid>.json in vanilla's format into the player's stat handler. */
    private static void loadVanillaStats(class_3222 player) {
        Path file = Path.of("world/stats/" + player.method_5667() + ".json");
        if (!Files.exists(file)) {
            return;
        }
        try {
            JsonObject stats = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("stats");
            for (Map.Entry<String, JsonElement> byType : stats.entrySet()) {
                class_3448<?> type = Game.statType(byType.getKey());
                for (Map.Entry<String, JsonElement> stat : byType.getValue().getAsJsonObject().entrySet()) {
                    Object key = type.registry() == null ? class_2960.method_60654(stat.getKey()) : Game.lookup(type.registry(), stat.getKey());
                    player.method_14248().setStat(type, key, stat.getValue().getAsInt());
                }
            }
        } catch (Exception e) {
            System.out.println("[host] Could not read " + file + ": " + e);
        }
    }

    private static class_2168 source(class_3222 player) {
        // Player levels come only from op console lines, defaulting to 0, not from the server's
        // ops list; the console's source gets 4, as a dedicated server's console does.
        int level = player == null ? 4 : opLevels.getOrDefault(player.method_7334().name().toLowerCase(), 0);
        return new class_2168(server, player, new class_12096(level), text -> System.out.println(render(text)));
    }

    private static void runCommand(class_3222 player, String command) {
        class_2168 source = source(player);
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    /** The text as the player reads it: colour codes dropped, each part's click event and hover text after it. */
    static String render(class_2561 text) {
        StringBuilder sb = new StringBuilder();
        renderInto((class_5250) text, sb);
        return sb.toString().replaceAll("\u00a7.", "");
    }

    private static void renderInto(class_5250 text, StringBuilder sb) {
        sb.append(text.literal());
        class_2583 style = text.method_10866();
        class_2558 click = style.method_10970();
        if (click != null) {
            sb.append(" [").append(click.method_10851().method_15434()).append(": ").append(click.toString().replaceAll("^[^=]*=(.*)]$", "$1")).append("]");
        }
        if (style.method_10969() instanceof class_2568.class_10613 hover) {
            sb.append(" [hover: ").append(hover.value().getString()).append("]");
        }
        text.method_10855().forEach(sibling -> renderInto((class_5250) sibling, sb));
    }
}
