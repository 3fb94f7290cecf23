/*
 * Attaches a capability holding one RaceData value to every Player, saves it to NBT and loads it
 * back through RaceData.CODEC, and carries it to the new player object on clone. Proveedor owns a
 * single Datos per player and hands it out through a LazyOptional; package code reads and replaces
 * Datos.data through de(). The type is registered on the mod bus by Registro, while attaching and
 * cloning happen on the game bus in Eventos.
 */
package ralvavik.paorazas.race;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ralvavik.paorazas.PaoRazas;

/**
 * El estado de raza de cada jugador, como capability. Se guarda en NBT y se copia al clonar
 * el jugador.
 */
public final class RaceCapability {

    private RaceCapability() {}

    /** Datos reales de la capability. */
    public static final class Datos {
        /**
         * It starts as EMPTY, so a new player, or one whose saved data could not be read, never
         * holds null.
         */
        RaceData data = RaceData.EMPTY;
    }

    public static final Capability<Datos> RACE = CapabilityManager.get(new CapabilityToken<Datos>() {});

    /**
     * This is the key under which the provider is attached and its data saved, so changing it
     * leaves earlier saved races unread.
     */
    private static final ResourceLocation ID = PaoRazas.id("race");

    /** Los datos de raza del jugador; {@code null} si no tiene capability. */
    @Nullable
    static Datos de(Player player) {
        // The result is null when the player exposes no RACE capability, so callers must check for
        // it as onClone does.
        return player.getCapability(RACE).orElse(null);
    }

    // ---------------------------------------------------------------- adjunto

    private static final class Proveedor implements ICapabilitySerializable<CompoundTag> {
        private final Datos datos = new Datos();
        /**
         * The optional always wraps this one Datos, so replacing datos.data is visible to every
         * holder of it.
         */
        private final LazyOptional<Datos> opcional = LazyOptional.of(() -> datos);

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
            return RACE.orEmpty(cap, opcional);
        }

        @Override
        public CompoundTag serializeNBT() {
            // If encoding fails or gives anything but a compound tag, an empty CompoundTag is
            // saved.
            return RaceData.CODEC.encodeStart(NbtOps.f_128958_, datos.data)
                    .result()
                    .filter(CompoundTag.class::isInstance)
                    .map(CompoundTag.class::cast)
                    .orElseGet(CompoundTag::new);
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            // resultOrPartial logs the error and keeps a partial result when there is one; only
            // with no result does the player fall back to EMPTY.
            datos.data = RaceData.CODEC.parse(NbtOps.f_128958_, tag)
                    .resultOrPartial(e -> PaoRazas.LOG.error("[BOM Races] Datos de raza corruptos: {}", e))
                    .orElse(RaceData.EMPTY);
        }
    }

    // ---------------------------------------------------------------- registro

    /** Registro de la capability en el bus de mods. */
    @Mod.EventBusSubscriber(modid = "paorazas", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registro {

        private Registro() {}

        @SubscribeEvent
        public static void onRegister(RegisterCapabilitiesEvent event) {
            event.register(Datos.class);
        }
    }

    /** Adjunta la capability a los jugadores y la copia al clonarse. */
    @Mod.EventBusSubscriber(modid = "paorazas")
    public static final class Eventos {

        private Eventos() {}

        @SubscribeEvent
        public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
            if (event.getObject() instanceof Player) {
                event.addCapability(ID, new Proveedor());
            }
        }

        /** Reactiva las capabilities del original para traspasar la raza al clon. */
        @SubscribeEvent
        public static void onClone(PlayerEvent.Clone event) {
            Player original = event.getOriginal();
            // The original's capabilities are revived only for this copy and are invalidated again
            // at the end.
            original.reviveCaps();
            Datos viejo = RaceCapability.de(original);
            Datos nuevo = RaceCapability.de(event.getEntity());
            if (viejo != null && nuevo != null) {
                // The RaceData reference is shared, not copied; if either side lacks the
                // capability, the clone keeps EMPTY.
                nuevo.data = viejo.data;
            }
            original.invalidateCaps();
        }
    }
}
