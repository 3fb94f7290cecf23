// Stand-in for Brigadier (com.mojang.brigadier.exceptions.CommandSyntaxException): command error with the input and cursor where it happened.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, String input, int cursor) {
        // Suppression and stack traces are always off here; Brigadier turns both on unless its
        // static stack-trace switch is cleared.
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }
    // Host: Brigadier's built-in errors (plain English text) at the reader's cursor.
    public static CommandSyntaxException at(StringReader reader, String text) { return new CommandSyntaxException(() -> text, reader.getString(), reader.getCursor()); }

    public String getMessage() {
        String context = getContext();
        return message.getString() + (context == null ? "" : " at position " + cursor + ": " + context);
    }
    public Message getRawMessage() { return message; }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int c = Math.min(input.length(), cursor);
        return (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }
}
