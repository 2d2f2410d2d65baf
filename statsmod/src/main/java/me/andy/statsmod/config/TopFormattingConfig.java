/*
 * Maps format keys to header, line and footer templates, using the top-level CommandFormat.
 */
package me.andy.statsmod.config;

import java.util.Map;

public class TopFormattingConfig {
    public Map<String, CommandFormat> formats;
}
