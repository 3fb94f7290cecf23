/*
 * Stores a race id as text under one NBT key of an item stack and reads it back. The reader
 * returns null when the stack has no tag or the key does not hold a string.
 */
package ralvavik.paorazas.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Lee/escribe la raza asociada a un objeto en su NBT. */
public final class RazaDelItem {

    private static final String CLAVE = "paorazas_race";

    private RazaDelItem() {}

    /**
     * Any race already stored on the stack is replaced.
     */
    public static void poner(ItemStack stack, ResourceLocation race) {
        stack.m_41784_().m_128359_(CLAVE, race.toString());
    }

    @Nullable
    public static ResourceLocation de(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // 8 = tipo de tag string
        if (tag == null || !tag.m_128425_(CLAVE, 8)) return null;
        return ResourceLocation.m_135820_(tag.m_128461_(CLAVE));
    }
}
