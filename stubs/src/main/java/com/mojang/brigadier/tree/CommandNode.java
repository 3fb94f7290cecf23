// Stand-in for Brigadier (com.mojang.brigadier.tree.CommandNode): a node of the command tree (root, literal, or argument when type != null).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.function.Predicate;

/**
 * One concrete class covers root, literal and argument nodes here, while in Brigadier CommandNode
 * is abstract and each kind of node is its own subclass.
 */
public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    /**
     * The suggestions argument is ignored, whereas Brigadier argument nodes keep it as their
     * custom suggestion provider.
     */
    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }
    public Command<S> getCommand() { return command; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public boolean canUse(S source) { return requirement.test(source); }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.name);
        if (old == null) {
            children.put(node.name, node);
        } else {
            if (node.command != null) old.command = node.command;
            node.getChildren().forEach(old::addChild);
        }
    }

    // Host: children worth trying at the reader (the literal equal to the next word, else the arguments).
    public Collection<CommandNode<S>> getRelevantNodes(StringReader reader) {
        String word = reader.getRemaining().split(" ", -1)[0];
        CommandNode<S> lit = children.get(word);
        if (lit != null && lit.type == null) return List.of(lit);
        return children.values().stream().filter(c -> c.type != null).toList();
    }

    public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (type != null) {
            context.withArgument(name, type.parse(reader));
        } else if (reader.getString().startsWith(name, start) && (!reader.canRead(name.length() + 1) || reader.getString().charAt(start + name.length()) == ' ')) {
            reader.setCursor(start + name.length());
        } else {
            throw CommandSyntaxException.at(reader, "Expected literal " + name);
        }
        context.getNodes().add(this);
    }
}
