package ralvavik.paorazas.event;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.mission.MissionManager;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.oficio.OficioManager;
import ralvavik.paorazas.race.ModEffects;
import ralvavik.paorazas.race.RaceManager;
import ralvavik.paorazas.race.RaceService;
import ralvavik.paorazas.skill.SkillManager;

/**
 * La vida del jugador y de los datapacks: carga y envío de los datos, entrada, tick, salida y
 * reaparición, y la marca de las enredaderas.
 */
@Mod.EventBusSubscriber(modid = "paorazas")
public final class JugadorEvents {

    /** Marca de "ya entró alguna vez", en la parte de los datos que Forge conserva al morir. */
    private static final String YA_ENTRO = "paorazas_ya_entro";
    /** El libro guía de Patchouli y el nuestro. */
    private static final ResourceLocation LIBRO_GUIA = new ResourceLocation("patchouli", "guide_book");
    private static final String GUIA = "paorazas:guia";

    private JugadorEvents() {}

    /** Razas, nodos, misiones y recetas se leen de los datapacks en cada carga. */
    @SubscribeEvent
    public static void onReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new RaceManager());
        event.addListener(new SkillManager());
        event.addListener(new MissionManager());
        event.addListener(new OficioManager());
    }

    /** Al entrar uno (o a todos tras un /reload): los datos al cliente y la raza reaplicada. */
    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        List<ServerPlayer> jugadores = event.getPlayer() != null
                ? List.of(event.getPlayer()) : event.getPlayerList().m_11314_();
        for (ServerPlayer jugador : jugadores) {
            ModNetwork.syncDatos(jugador);
            RaceService.refresh(jugador); // los nodos pueden haber cambiado
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer jugador)) {
            return;
        }
        RaceService.refresh(jugador); // termina con syncPlayer
        ModNetwork.syncRaceTable(jugador.m_20194_());

        CompoundTag guardado = jugador.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        boolean primera = !guardado.m_128471_(YA_ENTRO);
        guardado.m_128379_(YA_ENTRO, true);
        jugador.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, guardado);

        PaoConfig cfg = PaoConfig.INSTANCE;
        if (!RaceService.hasRace(jugador)
                && (primera && cfg.selectInitRace.get() || cfg.lockUntilChosen.get())) {
            ModNetwork.openSelection(jugador);
        }
        if (primera && cfg.giveGuideOnJoin.get() && ModList.get().isLoaded("patchouli")) {
            Item libro = ForgeRegistries.ITEMS.getValue(LIBRO_GUIA);
            if (libro != null) {
                ItemStack guia = new ItemStack(libro, 1);
                guia.m_41784_().m_128359_("patchouli:book", GUIA);
                if (!jugador.m_150109_().m_36054_(guia)) jugador.m_36176_(guia, false);
            }
        }
    }

    /** Cada tick del servidor: atributos de sigilo y fuego, y el RaceData pendiente. */
    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer jugador)) return;
        AtributosEvents.tick(jugador);
        ModNetwork.flushSyncPendiente(jugador);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer jugador) {
            ModNetwork.olvidar(jugador.m_20148_());
            ModNetwork.syncRaceTable(jugador.m_20194_());
        }
    }

    /** El clon conserva los datos (RaceCapability) pero no los modificadores ni las escalas. */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer jugador) {
            RaceService.refresh(jugador);
        }
    }

    /** La enredadera recién puesta se marca en los clientes de alrededor, para dibujar los tallos. */
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        LivingEntity entidad = event.getEntity();
        if (!entidad.m_9236_().m_5776_() && event.getEffectInstance().m_19544_() == ModEffects.ENREDADERA.get()) {
            ModNetwork.alRededor(entidad,
                    new ModNetwork.Enredado(entidad.m_19879_(), event.getEffectInstance().m_19557_()));
        }
    }
}
