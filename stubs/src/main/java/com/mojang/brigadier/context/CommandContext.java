// Stand-in for Brigadier (com.mojang.brigadier.context.CommandContext): source, parsed arguments and nodes of one command being parsed/run.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;

    public CommandContext(S source, String input) { this.source = source; this.input = input; }
    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // Primitive classes such as int.class fail this check, since isInstance is false for them;
        // Brigadier first maps them to their wrapper types.
        if (!clazz.isInstance(v)) throw new IllegalArgumentException("Argument '" + name + "' is defined as " + v.getClass().getSimpleName() + ", not " + clazz);
        return (V) v;
    }

    // Host: building the context while parsing.
    public List<CommandNode<S>> getNodes() { return nodes; }
    public void withArgument(String name, Object value) { arguments.put(name, value); }
    public void withCommand(Command<S> command) { this.command = command; }
    public CommandContext<S> copy() {
        CommandContext<S> c = new CommandContext<>(source, input);
        c.arguments.putAll(arguments);
        c.nodes.addAll(nodes);
        c.command = command;
        return c;
    }
}
