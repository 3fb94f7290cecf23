// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.world.item.CreativeModeTab): a tab that can build its item list.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    CreativeModeTab(Builder b) {}

    public static CreativeModeTab.Builder builder() { return new Builder(); }

    /**
     * Setters drop their arguments, so tabs keep no title, icon or item list, unlike the real
     * builder.
     */
    public static class Builder {
        public Builder m_257941_(Component t) { return this; }
        public Builder m_257737_(Supplier<ItemStack> i) { return this; }
        public Builder m_257501_(DisplayItemsGenerator g) { return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters params, Output output); }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack);
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
}
