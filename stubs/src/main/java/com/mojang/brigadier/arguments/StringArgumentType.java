// Stand-in for Brigadier (com.mojang.brigadier.arguments.StringArgumentType): word, quotable phrase or greedy string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final int kind; // 0 word, 1 quotable phrase, 2 greedy
    private StringArgumentType(int kind) { this.kind = kind; }
    /**
     * Brigadier also has word() for an unquoted word; this stub has no factory that makes kind 0.
     */
    public static StringArgumentType string() { return new StringArgumentType(1); }
    public static StringArgumentType greedyString() { return new StringArgumentType(2); }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    public String parse(StringReader reader) throws CommandSyntaxException {
        if (kind == 2) {
            String text = reader.getRemaining();
            reader.setCursor(reader.getString().length());
            return text;
        }
        return kind == 0 ? reader.readUnquotedString() : reader.readString();
    }
}
