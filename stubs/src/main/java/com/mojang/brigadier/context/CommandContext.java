// Stand-in for Mojang's Brigadier: CommandContext, the source, the parsed arguments and the command. Not Mojang's code.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private final Command<S> command;

    public CommandContext(S source, Map<String, Object> arguments, Command<S> command) {
        this.source = source;
        this.arguments = arguments;
        this.command = command;
    }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // The value is not checked against clazz, so a mismatch only surfaces later in the caller;
        // Brigadier throws IllegalArgumentException here.
        return (V) value;
    }

    public CommandContext<S> withArgument(String name, Object value) {
        Map<String, Object> copy = new HashMap<>(arguments);
        copy.put(name, value);
        return new CommandContext<>(source, copy, command);
    }

    public CommandContext<S> withCommand(Command<S> command) { return new CommandContext<>(source, arguments, command); }
}
