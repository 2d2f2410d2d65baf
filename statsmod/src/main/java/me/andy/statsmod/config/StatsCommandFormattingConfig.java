/*
 * Holds the stats command output as a plain list of template lines.
 */
package me.andy.statsmod.config;

import java.util.List;

public class StatsCommandFormattingConfig {
    public List<String> lines;
}
