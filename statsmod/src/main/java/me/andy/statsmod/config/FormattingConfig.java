/*
 * Groups the output templates for several commands into one tree of plain holders with public
 * fields and no behaviour. The tree covers shared genre and top formats, the stats command listing
 * with its command entries, profile sections, a specific top format, and per-genre settings keyed
 * by string. Any field not assigned stays null.
 */
package me.andy.statsmod.config;

import java.util.List;
import java.util.Map;

public class FormattingConfig {
    public FormatHolder global_formats;
    public StatsCommandFormat stats_command;
    public ProfileFormat profile_command;
    /**
     * Inside this class the name CommandFormat resolves to the nested type declared below, not to
     * the top-level CommandFormat in the same package.
     */
    public CommandFormat specific_top_command;
    public Map<String, GenreConfig> genres;

    public static class FormatHolder {
        public CommandFormat genre_command;
        public CommandFormat top_command;
    }
    public static class CommandFormat {
        public String header;
        public String line_format;
        public String footer;
    }
    public static class StatsCommandFormat {
        public String header;
        public String command_line_format;
        public List<CommandInfo> commands;
        public String footer;
    }
    /**
     * The no-arg constructor leaves name and description null; the two-argument one sets both.
     */
    public static class CommandInfo {
        public String name;
        public String description;
        public CommandInfo() {}
        public CommandInfo(String name, String description) {
            this.name = name; this.description = description;
        }
    }
    public static class ProfileFormat {
        public String header;
        public List<ProfileSection> sections;
        public String footer;
    }
    public static class ProfileSection {
        public String title;
        public List<String> lines;
    }
    public static class GenreConfig {
        public String display_name;
        public List<String> aliases;
        
        public String primary_stat;
        public List<String> stat_prefixes;
        public List<String> tracked_ids;
        /**
         * Has the same shape as global_formats, giving each genre its own genre and top command
         * templates.
         */
        public FormatHolder formats;
    }
}
