/*
 * Defines the mod's network channel and every message it carries. Server-to-client messages sync
 * the definition maps, one player's race data, the appearance table of online players and short
 * visual effects; client-to-server messages are requests. register() gives each message type an
 * index in call order and binds its encoder, decoder and main-thread handler. Structured payloads
 * go through a Codec into an NBT compound under key "v", and the four definition maps are also
 * gzipped and capped at MAX_BYTES on read. Race data can be resent at once with syncPlayer, or
 * marked in a pending set that flushSyncPendiente later drains.
 */
package ralvavik.paorazas.net;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import io.netty.handler.codec.DecoderException;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import ralvavik.paorazas.PaoRazas;
import ralvavik.paorazas.client.ClientRaceHandler;
import ralvavik.paorazas.client.EnredaderaLayer;
import ralvavik.paorazas.client.RunaRenderer;
import ralvavik.paorazas.mission.Mission;
import ralvavik.paorazas.mission.MissionManager;
import ralvavik.paorazas.mission.MissionService;
import ralvavik.paorazas.oficio.OficioManager;
import ralvavik.paorazas.oficio.OficioRecipe;
import ralvavik.paorazas.race.AbilityService;
import ralvavik.paorazas.race.Cosmeticos;
import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.race.RaceData;
import ralvavik.paorazas.race.RaceManager;
import ralvavik.paorazas.race.RaceService;
import ralvavik.paorazas.skill.SkillManager;
import ralvavik.paorazas.skill.SkillNode;
import ralvavik.paorazas.skill.SkillService;

/** Protocolo propio del mod. Casi todos los datos viajan como NBT por el codec de cada tipo. */
public final class ModNetwork {
    private ModNetwork() {}

    private static final String VERSION = "1";

    /** Techo duro de un paquete comprimido. */
    private static final int MAX_BYTES = 8 * 1024 * 1024;

    /**
     * Both sides accept only a peer whose version string equals VERSION exactly, so changing
     * VERSION makes older and newer peers refuse the channel.
     */
    public static final SimpleChannel CANAL = NetworkRegistry.newSimpleChannel(
            PaoRazas.id("main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    /**
     * Jugadores a los que hay que reenviar el RaceData más tarde; sólo cuenta el último estado,
     * que es el que se envía al vaciar la marca.
     */
    private static final Set<UUID> SYNC_PENDIENTE = ConcurrentHashMap.newKeySet();

    /**
     * Keyed maps of the four definition types; only comprimido and descomprimir use them, so these
     * payloads always travel compressed.
     */
    private static final Codec<Map<ResourceLocation, Race>> RAZAS =
            Codec.unboundedMap(ResourceLocation.f_135803_, Race.CODEC);
    private static final Codec<Map<ResourceLocation, SkillNode>> NODOS =
            Codec.unboundedMap(ResourceLocation.f_135803_, SkillNode.CODEC);
    private static final Codec<Map<ResourceLocation, Mission>> MISIONES =
            Codec.unboundedMap(ResourceLocation.f_135803_, Mission.CODEC);
    private static final Codec<Map<ResourceLocation, OficioRecipe>> OFICIOS =
            Codec.unboundedMap(ResourceLocation.f_135803_, OficioRecipe.CODEC);

    /** Lo que el cliente pinta de cada jugador: su raza y sus cosméticos. */
    public record Vestido(ResourceLocation raza, Cosmeticos cosmeticos) {
        /**
         * Because cosmeticos is optional with Cosmeticos.NINGUNO as default, an entry that lacks
         * that field still decodes, with no cosmetics.
         */
        public static final Codec<Vestido> CODEC = RecordCodecBuilder.create(i -> i.group(
                ResourceLocation.f_135803_.fieldOf("raza").forGetter(Vestido::raza),
                Cosmeticos.CODEC.optionalFieldOf("cosmeticos", Cosmeticos.NINGUNO).forGetter(Vestido::cosmeticos)
        ).apply(i, Vestido::new));
    }

    /**
     * Keyed by player UUID; syncRaceTable fills it and the client handler receives the whole map
     * at once.
     */
    private static final Codec<Map<UUID, Vestido>> TABLA = Codec.unboundedMap(UUIDUtil.f_260719_, Vestido.CODEC);

    public record SyncRaces(Map<ResourceLocation, Race> races) {}
    public record SyncSkills(Map<ResourceLocation, SkillNode> nodes) {}

    public record SyncMissions(Map<ResourceLocation, Mission> missions) {}
    public record SyncOficios(Map<ResourceLocation, OficioRecipe> recipes) {}
    /** Los vestidos de todos los jugadores conectados que tienen raza. */
    public record SyncRaceTable(Map<UUID, Vestido> razas) {}
    /** Una entidad enredada durante unos ticks. */
    public record Enredado(int entidad, int ticks) {}
    /** Una runa activada en una entidad durante unos ticks, con su color. */
    public record RunaActivada(int entidad, int ticks, int color) {}
    public record SyncPlayer(RaceData data) {}
    public record OpenSelection() {}

    // Cliente -> servidor.
    public record SelectRace(ResourceLocation race) {}
    public record UseAbility() {}
    public record Reroll(boolean daily) {}
    public record UnlockNode(ResourceLocation node) {}

    /** Lo que el jugador DICE usar. El servidor vuelve a validarlo contra las dotaciones reales. */
    public record SetCosmeticos(Cosmeticos cosmeticos) {}

    /**
     * Shared counter advanced by both registration helpers, so client and server must call
     * register() once each, with the same order of calls, for the indices to agree.
     */
    private static int siguiente = 0;

    /**
     * Registra todos los paquetes. Cada mensaje gana el siguiente número libre, así que los
     * índices dependen del orden de registro.
     */
    public static void register() {
        // Server-to-client registrations come first, then client-to-server ones; inserting a
        // message anywhere shifts the index of every later message.
        alCliente(SyncRaces.class,
                (m, buf) -> comprimido(buf, RAZAS, m.races()),
                buf -> new SyncRaces(descomprimir(buf, RAZAS)),
                m -> ClientRaceHandler.onSyncRaces(m.races()));
        alCliente(SyncSkills.class,
                (m, buf) -> comprimido(buf, NODOS, m.nodes()),
                buf -> new SyncSkills(descomprimir(buf, NODOS)),
                m -> ClientRaceHandler.onSyncSkills(m.nodes()));
        alCliente(SyncMissions.class,
                (m, buf) -> comprimido(buf, MISIONES, m.missions()),
                buf -> new SyncMissions(descomprimir(buf, MISIONES)),
                m -> ClientRaceHandler.onSyncMissions(m.missions()));
        alCliente(SyncOficios.class,
                (m, buf) -> comprimido(buf, OFICIOS, m.recipes()),
                buf -> new SyncOficios(descomprimir(buf, OFICIOS)),
                m -> ClientRaceHandler.onSyncOficios(m.recipes()));
        alCliente(SyncPlayer.class,
                (m, buf) -> nbt(buf, RaceData.CODEC, m.data()),
                buf -> new SyncPlayer(leerNbt(buf, RaceData.CODEC)),
                m -> ClientRaceHandler.onSyncPlayer(m.data()));
        alCliente(SyncRaceTable.class,
                (m, buf) -> nbt(buf, TABLA, m.razas()),
                buf -> new SyncRaceTable(leerNbt(buf, TABLA)),
                m -> ClientRaceHandler.onSyncRaceTable(m.razas()));
        alCliente(Enredado.class,
                (m, buf) -> {
                    // Entity id then ticks; the decoder reads with the matching methods in the
                    // same order.
                    buf.m_130130_(m.entidad());
                    buf.m_130130_(m.ticks());
                },
                buf -> new Enredado(buf.m_130242_(), buf.m_130242_()),
                m -> EnredaderaLayer.marcar(m.entidad(), m.ticks()));
        alCliente(RunaActivada.class,
                (m, buf) -> {
                    buf.m_130130_(m.entidad());
                    buf.m_130130_(m.ticks());
                    // The decoder builds RunaActivada with its arguments evaluated left to right,
                    // so it reads entidad, ticks and color in exactly this write order.
                    buf.writeInt(m.color());
                },
                buf -> new RunaActivada(buf.m_130242_(), buf.m_130242_(), buf.readInt()),
                m -> RunaRenderer.marcar(m.entidad(), m.ticks(), m.color()));
        // Carries no data: the message type alone tells the client to open the selection screen.
        alCliente(OpenSelection.class, (m, buf) -> {}, buf -> new OpenSelection(),
                m -> ClientRaceHandler.onOpenSelection());

        // Only the id crosses the wire; handleSelect checks on the server that the race exists.
        alServidor(SelectRace.class,
                (m, buf) -> buf.m_130085_(m.race()),
                buf -> new SelectRace(buf.m_130281_()),
                ModNetwork::handleSelect);
        alServidor(UnlockNode.class,
                (m, buf) -> buf.m_130085_(m.node()),
                buf -> new UnlockNode(buf.m_130281_()),
                ModNetwork::handleUnlock);
        // The daily flag from the client is passed through unchanged, with false as the fixed
        // third argument.
        alServidor(Reroll.class,
                (m, buf) -> buf.writeBoolean(m.daily()),
                buf -> new Reroll(buf.readBoolean()),
                (m, player) -> MissionService.reroll(player, m.daily(), false));
        alServidor(SetCosmeticos.class,
                (m, buf) -> nbt(buf, Cosmeticos.CODEC, m.cosmeticos()),
                buf -> new SetCosmeticos(leerNbt(buf, Cosmeticos.CODEC)),
                ModNetwork::handleCosmeticos);
        // Carries no data; AbilityService.use decides everything from the server-side player.
        alServidor(UseAbility.class, (m, buf) -> {}, buf -> new UseAbility(),
                (m, player) -> AbilityService.use(player));
    }

    /**
     * The handler runs on the main thread, and DistExecutor runs manejar only on the client dist,
     * so a dedicated server never calls the client handler classes.
     */
    @SuppressWarnings("deprecation")
    private static <M> void alCliente(Class<M> tipo, BiConsumer<M, FriendlyByteBuf> escribir,
                                      Function<FriendlyByteBuf, M> leer, Consumer<M> manejar) {
        CANAL.messageBuilder(tipo, siguiente++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(escribir)
                .decoder(leer)
                .consumerMainThread((m, ctx) -> DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT, () -> () -> manejar.accept(m)))
                .add();
    }

    /**
     * Messages whose context has no sender player are dropped without calling the handler.
     */
    private static <M> void alServidor(Class<M> tipo, BiConsumer<M, FriendlyByteBuf> escribir,
                                       Function<FriendlyByteBuf, M> leer, BiConsumer<M, ServerPlayer> manejar) {
        CANAL.messageBuilder(tipo, siguiente++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(escribir)
                .decoder(leer)
                .consumerMainThread((m, ctx) -> {
                    ServerPlayer player = ctx.get().getSender();
                    if (player != null) manejar.accept(m, player);
                })
                .add();
    }

    /**
     * The value is wrapped under "v" because the buffer carries a compound; getOrThrow(false, ...)
     * logs the codec error and then throws, aborting the encode.
     */
    private static <T> void nbt(FriendlyByteBuf buf, Codec<T> codec, T valor) {
        CompoundTag raiz = new CompoundTag();
        raiz.m_128365_("v", codec.encodeStart(NbtOps.f_128958_, valor).getOrThrow(false, PaoRazas.LOG::error));
        buf.m_130079_(raiz);
    }

    /**
     * A null compound becomes a DecoderException; a parse failure, including a missing "v" key, is
     * logged and thrown.
     */
    private static <T> T leerNbt(FriendlyByteBuf buf, Codec<T> codec) {
        CompoundTag raiz = buf.m_130260_();
        if (raiz == null) throw new DecoderException("Paquete de BOM Races vacio");
        return codec.parse(NbtOps.f_128958_, raiz.m_128423_("v")).getOrThrow(false, PaoRazas.LOG::error);
    }

    /** Misma envoltura que {@link #nbt}, pero el NBT viaja gzippeado. */
    private static <T> void comprimido(FriendlyByteBuf buf, Codec<T> codec, T valor) {
        CompoundTag raiz = new CompoundTag();
        raiz.m_128365_("v", codec.encodeStart(NbtOps.f_128958_, valor).getOrThrow(false, PaoRazas.LOG::error));
        // The compound is compressed into an in-memory array first and written to the buffer as
        // one byte array.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            NbtIo.m_128947_(raiz, bytes);
        } catch (IOException e) {
            // An IOException here comes from in-memory writing and is rethrown unchecked so the
            // encoder lambda can propagate it.
            throw new DecoderException(e);
        }
        buf.m_130087_(bytes.toByteArray());
    }

    private static <T> T descomprimir(FriendlyByteBuf buf, Codec<T> codec) {
        CompoundTag raiz;
        try {
            // The byte array read is bounded by MAX_BYTES (8 * 1024 * 1024 = 8,388,608 bytes). The
            // bound is applied before decompression, so it limits the compressed size, not the
            // unpacked NBT.
            raiz = NbtIo.m_128939_(new ByteArrayInputStream(buf.m_130101_(MAX_BYTES)));
        } catch (IOException e) {
            throw new DecoderException(e);
        }
        return codec.parse(NbtOps.f_128958_, raiz.m_128423_("v")).getOrThrow(false, PaoRazas.LOG::error);
    }

    // ---- Handlers del servidor ----

    private static void handleUnlock(UnlockNode payload, ServerPlayer player) {
        // The check runs before any change. On denial nothing is unlocked, and the client gets its
        // real data back.
        SkillService.Denial denial = SkillService.canUnlock(player, payload.node());
        if (denial != SkillService.Denial.OK) {
            PaoRazas.LOG.debug("[BOM Races] {} no puede subir {}: {}",
                    player.m_36316_().getName(), payload.node(), denial);
            // Resincronizamos: así el cliente aprende que su "clic de más" no se registró.
            syncPlayer(player);
            return;
        }
        SkillService.unlock(player, payload.node());
    }

    /**
     * Trusts only the intersection of the request with the race's own parts. Example: the race has
     * ["ala","cola"] and the request hides ["cola","cola","cuerno"]. validas ends up ["cola"]:
     * "cuerno" is unknown and the duplicate is skipped.
     */
    private static void handleCosmeticos(SetCosmeticos payload, ServerPlayer player) {
        // Nos quedamos con la intersección de lo que pide con lo que la raza REALMENTE trae.
        Race race = RaceService.raceOf(player);
        // A player with no race gets no change and no resync.
        if (race == null) return;

        List<String> todas = race.cosmetics().todas();
        List<String> validas = new ArrayList<>();
        for (String parte : payload.cosmeticos().ocultas()) {
            if (todas.contains(parte) && !validas.contains(parte)) validas.add(parte);
        }

        Map<String, Integer> colores = new LinkedHashMap<>();
        payload.cosmeticos().colores().forEach((parte, color) -> {
            // Masking with 0xFFFFFF keeps only the low 24 bits, so 0x80FF0000 is stored as
            // 0xFF0000. Colors for unknown parts are dropped.
            if (todas.contains(parte)) colores.put(parte, color & 0xFFFFFF);
        });

        // Stored as immutable copies. The owner is synced first, then every client gets the new
        // table so others see the change.
        RaceService.set(player, RaceService.data(player).withCosmeticos(
                new Cosmeticos(List.copyOf(validas), Map.copyOf(colores))));
        syncPlayer(player);
        syncRaceTable(player.m_20194_());
    }

    /**
     * Neither rejection sends a resync; the client keeps whatever state it had.
     */
    private static void handleSelect(SelectRace payload, ServerPlayer player) {
        if (RaceService.hasRace(player)) {
            PaoRazas.LOG.debug("[BOM Races] {} quiso reelegir raza sin permiso.", player.m_36316_().getName());
            return;
        }
        // Only reached when the player has no race yet; an unknown id is logged at warn level
        // because a normal client offers only existing races.
        if (!RaceManager.exists(payload.race())) {
            PaoRazas.LOG.warn("[BOM Races] {} pidio una raza inexistente: {}", player.m_36316_().getName(), payload.race());
            return;
        }
        RaceService.setRace(player, payload.race());
    }

    // ---- Envío desde el servidor ----

    /** Envía a todos los clientes los vestidos de los jugadores conectados que tienen raza. */
    public static void syncRaceTable(MinecraftServer server) {
        // The table is rebuilt from scratch on each call. Online players with no race are left
        // out, and every connected client receives it.
        if (server == null) return;
        Map<UUID, Vestido> tabla = new HashMap<>();
        for (ServerPlayer otro : server.m_6846_().m_11314_()) {
            RaceData datos = RaceService.data(otro);
            datos.race().ifPresent(id -> tabla.put(otro.m_20148_(), new Vestido(id, datos.cosmeticos())));
        }
        CANAL.send(PacketDistributor.ALL.noArg(), new SyncRaceTable(tabla));
    }

    /**
     * Sends four separate compressed messages, in the order races, skills, missions, oficios; each
     * is checked against MAX_BYTES on its own.
     */
    public static void syncDatos(ServerPlayer player) {
        aJugador(player, new SyncRaces(RaceManager.all()));
        aJugador(player, new SyncSkills(SkillManager.all()));
        aJugador(player, new SyncMissions(MissionManager.all()));
        aJugador(player, new SyncOficios(OficioManager.all()));
    }

    public static void syncPlayer(ServerPlayer player) {
        // Clearing the mark first means a later flushSyncPendiente does not send the same data a
        // second time.
        SYNC_PENDIENTE.remove(player.m_20148_());
        aJugador(player, new SyncPlayer(RaceService.data(player)));
    }

    /** Pide reenviar el RaceData: lo hará {@link #flushSyncPendiente}, no esta llamada. */
    public static void marcarSyncPendiente(ServerPlayer player) {
        SYNC_PENDIENTE.add(player.m_20148_());
    }

    /** Reenvía el RaceData si alguien lo marcó desde el último envío. */
    public static void flushSyncPendiente(ServerPlayer player) {
        // remove returns true only when a mark was present, so several marks followed by two
        // flushes send exactly once.
        if (SYNC_PENDIENTE.remove(player.m_20148_())) {
            aJugador(player, new SyncPlayer(RaceService.data(player)));
        }
    }

    /** Descarta la marca pendiente de un jugador. */
    public static void olvidar(UUID jugador) {
        // Without this call the UUID stays in the set until a flush is made for that player.
        SYNC_PENDIENTE.remove(jugador);
    }

    public static void openSelection(ServerPlayer player) {
        aJugador(player, new OpenSelection());
    }

    /** Envía un paquete a la entidad y a todo el que la tenga en su rango. */
    public static void alRededor(Entity entidad, Object mensaje) {
        // The entity receives the message itself only if it is a player connection.
        CANAL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entidad), mensaje);
    }

    /**
     * Overloads the private registration helper of the same name; this one sends an already built
     * message to the server.
     */
    public static void alServidor(Object mensaje) {
        CANAL.sendToServer(mensaje);
    }

    private static void aJugador(ServerPlayer player, Object mensaje) {
        // Sends to one player only; syncDatos, syncPlayer, flushSyncPendiente and openSelection
        // all go through here.
        CANAL.send(PacketDistributor.PLAYER.with(() -> player), mensaje);
    }
}
