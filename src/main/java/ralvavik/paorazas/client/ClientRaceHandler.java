package ralvavik.paorazas.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import ralvavik.paorazas.mission.Mission;
import ralvavik.paorazas.mission.MissionManager;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.oficio.OficioManager;
import ralvavik.paorazas.oficio.OficioRecipe;
import ralvavik.paorazas.race.Cosmeticos;
import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.race.RaceData;
import ralvavik.paorazas.race.RaceManager;
import ralvavik.paorazas.race.RaceService;
import ralvavik.paorazas.skill.SkillManager;
import ralvavik.paorazas.skill.SkillNode;

/**
 * Estado de la raza/progreso en el CLIENTE. Guarda los datos recibidos por
 * sync, abre la selección inicial y manda los pedidos al servidor.
 */
public final class ClientRaceHandler {
  /**
   * Replaced whole on each player sync and never edited in place.
   */
  private static RaceData local = RaceData.EMPTY;
  /** Vestido (raza+cosméticos) de cada jugador remoto. */
  private static Map<UUID, ModNetwork.Vestido> ajenas = Map.of();
  /** Escudo en PNG por raza (si existe), para dibujarlo en la GUI. */
  private static final Map<ResourceLocation, Optional<ResourceLocation>> ESCUDOS = new HashMap<>();
  /** Cosméticos en edición en la GUI (vista previa local). */
  @Nullable
  private static Cosmeticos vistaPrevia = null;

  private ClientRaceHandler() {
  }

  public static void onSyncRaces(Map<ResourceLocation, Race> races) {
    RaceManager.replaceAll(races);
    // The race catalogue changed, so cached shield lookups, including the "not found" ones, may be
    // stale.
    ESCUDOS.clear();
  }

  /** Catálogo de habilidades recibido por sync. */
  public static void onSyncSkills(Map<ResourceLocation, SkillNode> nodes) {
    SkillManager.replaceAll(nodes);
  }

  /** Misiones recibidas por sync. */
  public static void onSyncMissions(Map<ResourceLocation, Mission> missions) {
    MissionManager.replaceAll(missions);
  }

  /** Recetas de oficio recibidas por sync. */
  public static void onSyncOficios(Map<ResourceLocation, OficioRecipe> recipes) {
    OficioManager.replaceAll(recipes);
  }

  public static void onSyncPlayer(RaceData data) {
    local = data;
    vistaPrevia = null; // el sync ya trae los cosmeticos reales
    Player player = Minecraft.m_91087_().f_91074_;
    if (player != null) {
      RaceService.set(player, data); // para que tooltips/GUI vean la raza al toque
    }
  }

  public static void onSyncRaceTable(Map<UUID, ModNetwork.Vestido> razas) {
    ajenas = Map.copyOf(razas);
  }

  public static void onOpenSelection() {
    Minecraft.m_91087_().m_91152_(new RaceSelectionScreen());
  }

  /**
   * Vista previa local de los cosméticos del jugador: no se manda al servidor.
   * La capa de cosméticos la usa para pintar al jugador local. Null la quita.
   */
  public static void previsualizar(@Nullable Cosmeticos nuevos) {
    vistaPrevia = nuevos;
  }

  public static RaceData localData() {
    return local;
  }

  @Nullable
  public static Race localRace() {
    return RaceManager.get(local.race().orElse(null));
  }

  /** Raza+cosmeticos a renderizar para un jugador, o null si no tiene (o sin raza). */
  @Nullable
  public static ModNetwork.Vestido vestidoDe(Player player) {
    Player yo = Minecraft.m_91087_().f_91074_;
    // Compares UUIDs, not instances, so any Player object with the local player's id gets the
    // local data and preview.
    if (yo != null && player.m_20148_().equals(yo.m_20148_())) {
      // Tu propio personaje: si hay vista previa, esos cosméticos mandan al ver;
      // la raza sigue siendo la del sync.
      Cosmeticos mios = vistaPrevia != null ? vistaPrevia : local.cosmeticos();
      // Without a synced race this is null even when there is a preview, so the preview alone
      // never dresses the player.
      return local.race().map(id -> new ModNetwork.Vestido(id, mios)).orElse(null);
    }
    // Players missing from the last table sync get null.
    return ajenas.get(player.m_20148_());
  }

  public static void mandarCosmeticos(Cosmeticos nuevos) {
    ModNetwork.alServidor(new ModNetwork.SetCosmeticos(nuevos));
  }

  public static void select(ResourceLocation id) {
    ModNetwork.alServidor(new ModNetwork.SelectRace(id));
  }

  /**
   * PNG del escudo de la raza ({@code .../textures/gui/razas/<race>.png}),
   * si existe; null si no. Se cachea por raza para no tocar el ResourceManager
   * cada frame.
   */
  @Nullable
  public static ResourceLocation escudoDe(@Nullable ResourceLocation raceId) {
    if (raceId == null) {
      return null;
    }
    // A missing PNG is cached as an empty Optional, so it is not looked up again until the next
    // race sync.
    return ESCUDOS.computeIfAbsent(raceId, id -> {
      ResourceLocation completa =
          new ResourceLocation(id.m_135827_(), "textures/gui/razas/" + id.m_135815_() + ".png");
      return Minecraft.m_91087_().m_91098_().m_213713_(completa).map(r -> completa);
    }).orElse(null);
  }

  /** Dibuja el escudo en cuadrado: PNG de 128x128 escalado a {@code lado}. */
  public static void dibujarEscudo(GuiGraphics g, ResourceLocation escudo, int x, int y, int lado) {
    // Samples the whole 128x128 texture into a lado x lado square. With lado 32 it is drawn at a
    // quarter of its size.
    g.m_280411_(escudo, x, y, lado, lado, 0, 0, 128, 128, 128, 128);
  }
}
