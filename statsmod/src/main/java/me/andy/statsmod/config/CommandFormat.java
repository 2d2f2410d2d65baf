/*
 * Holds the three text templates for one command's output: a header, a format applied per line,
 * and a footer.
 */
package me.andy.statsmod.config;

public class CommandFormat {
    public String header;
    public String line_format;
    public String footer;

    public CommandFormat() {}
    public CommandFormat(String header, String line_format, String footer) {
        this.header = header;
        this.line_format = line_format;
        this.footer = footer;
    }
}
