/*
 * Maps genre keys to each genre's display name, aliases, ranking and stat settings, and its
 * header, line and footer templates. Its GenreConfig is a separate type from
 * FormattingConfig.GenreConfig.
 */
package me.andy.statsmod.config;

import java.util.List;
import java.util.Map;

public class GenreFormattingConfig {
    public Map<String, GenreConfig> genres;

    public static class GenreConfig {
        public String display_name;
        public List<String> aliases;
        public String listed_blocks_key;
        public String ranking_stat;
        public List<String> stat_prefixes;
        public String header;
        public String line_format;
        public String footer;
    }
}
