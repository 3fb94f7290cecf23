// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.arguments.EntityArgument): players argument (name or @p/@s/@a/@r, no [options]).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    public static EntityArgument m_91470_() { return new EntityArgument(); }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = ctx.getArgument(name, EntitySelector.class).findPlayers(ctx.getSource());
        if (found.isEmpty()) throw error("argument.entity.notfound.player");
        return found;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            // @e is reported as an unknown selector here; Minecraft knows @e and rejects it for a
            // players-only argument with its own error.
            if ("psar".indexOf(kind) < 0) {
                reader.setCursor(start);
                throw new SimpleCommandExceptionType(Component.m_237110_("argument.entity.selector.unknown", "@" + kind)).createWithContext(reader);
            }
            if (reader.canRead() && reader.peek() == '[')
                throw new SimpleCommandExceptionType(Component.m_237113_("Selector options are not supported")).createWithContext(reader);
            return new EntitySelector(null, kind);
        }
        // A UUID is read as a name and fails the 16-character limit; Minecraft's parser accepts
        // UUIDs.
        String name = reader.readUnquotedString();
        if (name.isEmpty() || name.length() > 16) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(Component.m_237115_("argument.entity.invalid")).createWithContext(reader);
        }
        return new EntitySelector(name, ' ');
    }

    private static CommandSyntaxException error(String key) {
        return new SimpleCommandExceptionType(Component.m_237115_(key)).create();
    }
}
