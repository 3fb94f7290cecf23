// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.arguments.selector.EntitySelector): a parsed player name or @p/@s/@a/@r.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    @Nullable private final String name;
    private final char kind;

    public EntitySelector(@Nullable String name, char kind) {
        this.name = name;
        this.kind = kind;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        if (name == null && !source.m_6761_(2))
            throw new SimpleCommandExceptionType(Component.m_237115_("argument.entity.selector.not_allowed")).create();
        List<ServerPlayer> all = source.getServer().m_6846_().m_11314_();
        ServerPlayer self = source.getPlayer();
        List<ServerPlayer> out = new ArrayList<>();
        if (name != null) {
            for (ServerPlayer p : all) if (p.m_36316_().getName().equalsIgnoreCase(name)) out.add(p);
        } else if (kind == 'a') {
            out.addAll(all);
        } else if (kind == 's') {
            if (self != null) out.add(self);
        } else if (kind == 'p') {
            if (self != null) out.add(self);
            else if (!all.isEmpty()) out.add(all.get(0));
        } else if (!all.isEmpty()) {
            out.add(all.get(new Random().nextInt(all.size())));
        }
        return out;
    }
}
