// Stand-in for Mojang's Brigadier: CommandSyntaxException. Not Mojang's code.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
