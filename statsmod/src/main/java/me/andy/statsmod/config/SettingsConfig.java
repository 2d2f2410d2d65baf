/*
 * Holds general settings with default values that apply to any unassigned field. database stays
 * null unless set, and its nested fields carry their own defaults.
 */
package me.andy.statsmod.config;

public class SettingsConfig {
    public boolean debug_mode = false;
    public int page_size = 14;
    public int top_list_size = 14;
    public DatabaseConfig database;

    public static class DatabaseConfig {
        public boolean enabled = false;
        public String type = "sqlite";
        public String url = "stats.db";
        public String username = "";
        public String password = "";
    }
}
