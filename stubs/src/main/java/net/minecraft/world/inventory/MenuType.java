// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.world.inventory.MenuType): a menu type with its client factory.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

/**
 * Wraps a menu supplier and lets Forge factories receive the extra buffer. Unlike 1.20.1, the
 * constructor takes no feature flag set.
 */
public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final MenuSupplier<T> supplier;

    public MenuType(MenuSupplier<T> supplier) { this.supplier = supplier; }

    public T create(int id, Inventory inv, FriendlyByteBuf buf) {
        return supplier instanceof IContainerFactory<T> f ? f.create(id, inv, buf) : supplier.create(id, inv);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int id, Inventory inv); }
}
