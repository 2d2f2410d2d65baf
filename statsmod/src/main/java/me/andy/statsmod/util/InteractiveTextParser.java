/*
 * Turns a template string into a styled class_5250 built from class_2561 children. The caller's
 * placeholder function runs first. Each run of plain text, with an optional {hover} part and an
 * optional <action:type,value> part, then becomes children that share one class_2583 style. Click
 * events come from createClickEvent, which logs and drops any value it cannot parse.
 * getDisplayName is a separate helper that turns a stat key into a readable name, either from
 * three class_7923 registries or by reformatting the key itself.
 */
package me.andy.statsmod.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andy.statsmod.Statsmod;

import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

public class InteractiveTextParser {

    /**
     * Group 1 is the text, one or more characters other than '<' or '{'. Group 2 is the hover
     * text, up to the first '}'. Groups 3 and 4 are the action type and its value, up to the first
     * '>'. Example: "&aTop{&7Click}<action:run_command,/stats>" gives "&aTop", "&7Click",
     * "run_command" and "/stats".
     */
    private static final Pattern SEGMENT_PATTERN = Pattern.compile(
        "([^<{]+)(?:\\{(.*?)\\})?(?:<action:(run_command|suggest_command|open_url|copy_to_clipboard|change_page),(.+?)>)?"
    );

    public static class_2561 parse(String input, Function<String, String> placeholderReplacer) {
        String processedInput = placeholderReplacer.apply(input);
        // The replacer runs before matching, so markup inside substituted values is parsed as
        // well, and any literal backslash-n it leaves is turned into a real line break here.
        processedInput = processedInput.replace("\\n", "\n");
        class_5250 finalMessage = class_2561.method_43473();
        Matcher matcher = SEGMENT_PATTERN.matcher(processedInput);
        // find skips any '<' or '{' that does not begin a matching hover or action part, so such
        // characters never reach the output.
        while (matcher.find()) {
            String mainTextStr = matcher.group(1);
            String hoverTextStr = matcher.group(2);
            String actionTypeStr = matcher.group(3);
            String actionValueStr = matcher.group(4);
            class_2583 style = class_2583.field_24360;
            if (hoverTextStr != null && !hoverTextStr.isEmpty()) {
                class_2568 hoverEvent = new class_2568.class_10613(class_2561.method_30163(hoverTextStr.replace('&', '§')));
                style = style.method_10949(hoverEvent);
            }
            if (actionTypeStr != null && actionValueStr != null) {
                class_2558 clickEvent = createClickEvent(actionTypeStr, actionValueStr);
                if (clickEvent != null) {
                    style = style.method_10958(clickEvent);
                }
            }
            // A limit of -1 keeps trailing empty pieces, so "a\n\nb" gives ["a", "", "b"] and the
            // output becomes "a", "\n", "\n", "b". Empty pieces add no child, and the line breaks
            // themselves carry no style.
            String[] lines = mainTextStr.split("\n", -1);
            for (int i = 0; i < lines.length; i++) {
                if (!lines[i].isEmpty()) {
                    finalMessage.method_10852(class_2561.method_43470(lines[i].replace('&', '§')).method_10862(style));
                }
                if (i < lines.length - 1) {
                    finalMessage.method_27693("\n");
                }
            }
        }
        return finalMessage;
    }

    private static class_2558 createClickEvent(String actionTypeStr, String actionValueStr) {
        try {
            // The type is trimmed and lower-cased before it is compared with each constant's
            // method_15434() name. If nothing matches, an IllegalArgumentException is thrown and
            // caught below.
            class_2558.class_2559 action = Arrays.stream(class_2558.class_2559.values()).filter(a -> a.method_15434().equals(actionTypeStr.trim().toLowerCase(Locale.ROOT))).findFirst().orElseThrow(IllegalArgumentException::new);
            String cleanActionValue = actionValueStr.endsWith(">") ? actionValueStr.substring(0, actionValueStr.length() - 1) : actionValueStr;
            String trimmedValue = cleanActionValue.trim();

            // For field_11750 a leading '/' is dropped, so "/stats" becomes "stats". A bad URI
            // raises URISyntaxException, and a non-numeric field_11748 value raises
            // NumberFormatException, a subclass of IllegalArgumentException. Both end in the null
            // return.
            return switch (action) {
                case field_11750 -> new class_2558.class_10609(trimmedValue.startsWith("/") ? trimmedValue.substring(1) : trimmedValue);
                case field_11745 -> new class_2558.class_10610(trimmedValue);
                case field_11749 -> new class_2558.class_10608(new URI(trimmedValue));
                case field_11748 -> new class_2558.class_10605(Integer.parseInt(trimmedValue));
                case field_21462 -> new class_2558.class_10606(trimmedValue);
                default -> null;
            };
        } catch (IllegalArgumentException | URISyntaxException e) {
            Statsmod.LOGGER.warn("Failed to parse click action value: type={}, value={}", actionTypeStr, actionValueStr, e);
            return null;
        }
    }

    public static String getDisplayName(String statId) {
        try {
            String idPart = statId;
            // Only the text before the first ':' is removed, so "killed:minecraft:zombie" is
            // looked up as "minecraft:zombie" and "played" is looked up unchanged.
            if (statId.contains(":")) {
                String[] parts = statId.split(":", 2);
                if (parts.length > 1) {
                    idPart = parts[1];
                }
            }
            class_2960 id = class_2960.method_60654(idPart);
            if (class_7923.field_41175.method_10250(id)) return class_7923.field_41175.method_63535(id).method_9518().getString();
            if (class_7923.field_41178.method_10250(id)) return class_7923.field_41178.method_63535(id).method_63680().getString();
            if (class_7923.field_41177.method_10250(id)) return class_7923.field_41177.method_63535(id).method_5897().getString();
        } catch (Exception e) {
            Statsmod.LOGGER.warn("Could not find display name for id: {}", statId);
        }
        // Used when no registry holds the id or the lookup throws. "killed:minecraft:iron_golem"
        // becomes "Iron Golem".
        String cleanId = statId.substring(statId.lastIndexOf(':') + 1).replace('_', ' ');
        String[] words = cleanId.split(" ");
        for (int i = 0; i < words.length; i++) {
            if (!words[i].isEmpty()) words[i] = words[i].substring(0, 1).toUpperCase() + words[i].substring(1);
        }
        return String.join(" ", words);
    }
}
