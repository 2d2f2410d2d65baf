// Stand-in for Mojang's Brigadier: StringReader, reading words, quoted strings and numbers. Not Mojang's code.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public String getRemaining() { return string.substring(cursor); }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    public String readQuotedString() throws CommandSyntaxException {
        // Takes the first character as the quote without checking it; Brigadier requires a quote
        // there.
        char quote = string.charAt(cursor++);
        StringBuilder result = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            // Any escaped character is kept; Brigadier allows only a quote or a backslash.
            if (c == '\\' && canRead()) {
                result.append(string.charAt(cursor++));
            } else if (c == quote) {
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    public String readString() throws CommandSyntaxException {
        if (canRead() && (peek() == '"' || peek() == '\'')) {
            return readQuotedString();
        }
        return readUnquotedString();
    }

    public long readLong() throws CommandSyntaxException {
        int start = cursor;
        // Stops at '.', which Brigadier's readLong also reads; its messages say long, not integer.
        while (canRead() && (Character.isDigit(peek()) || peek() == '-')) {
            skip();
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected integer");
        }
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
    }
}
