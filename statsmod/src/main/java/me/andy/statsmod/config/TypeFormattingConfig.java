/*
 * Maps type keys to each type's display name and its header, line and footer output templates.
 */
package me.andy.statsmod.config;

import java.util.Map;

public class TypeFormattingConfig {
    public Map<String, TypeConfig> types;

    public static class TypeConfig {
        public String display_name;
        public String header;
        public String line_format;
        public String footer;
    }
}
