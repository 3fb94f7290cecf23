/*
 * Registers FortunaModifier's codec as "fortuna" in Forge's global loot modifier serializer
 * registry for "paorazas". FortunaModifier.codec() returns FORTUNA.get(), so register must receive
 * the mod bus before any modifier codec is requested.
 */
package ralvavik.paorazas.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModLootModifiers {

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "paorazas");

    public static final RegistryObject<Codec<FortunaModifier>> FORTUNA =
            SERIALIZERS.register("fortuna", () -> FortunaModifier.CODEC);

    private ModLootModifiers() {}

    public static void register(IEventBus modBus) {
        SERIALIZERS.register(modBus);
    }
}
