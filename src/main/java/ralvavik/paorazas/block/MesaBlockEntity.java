/*
 * Backs the workbench block with an entity that can open a menu: it names the screen from a
 * translation key and builds a new MesaMenu for the player's inventory, passing this entity along.
 */
package ralvavik.paorazas.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import ralvavik.paorazas.menu.MesaMenu;

public class MesaBlockEntity extends BlockEntity implements MenuProvider {

    public MesaBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MESA.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        // Translation key in this mod's block namespace; language files must define it, or the raw
        // key is shown.
        return Component.m_237115_("block.paorazas.mesa_de_oficios");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // A new menu for each call, tied to the window id it is given.
        return new MesaMenu(id, inventory, this);
    }
}
