/*
 * Holds the profile output as a plain list of template lines.
 */
package me.andy.statsmod.config;

import java.util.List;

public class ProfileFormattingConfig {
    public List<String> lines;
}
