package ralvavik.paorazas.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.race.Cosmeticos;
import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.race.RaceCosmetics;
import ralvavik.paorazas.race.RaceManager;

/**
 * Pinta los cosméticos de la raza sobre el jugador.
 *
 * <p>Cada parte se engancha a un {@link Punto} abstracto (cabeza, cuerpo, cola o
 * manos) que resuelve un {@link Anclas}; por defecto, las partes del modelo
 * vanilla del jugador. Las colas se mecen con el tiempo y al caminar.
 */
public class CosmeticLayer
    extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
  /** Cola del adorno: articulaciones en cadena. */
  private static final String[] CADENA = {"base", "medio", "punta"};

  /**
   * Dónde va cada parte: el anclaje ABSTRACTO que se resuelve según el modelo.
   */
  public enum Punto {
    CABEZA,
    CUERPO,
    /** Colas: con el resolutor vanilla, mismo ancla que el cuerpo. */
    COLA,
    MANO_IZQ,
    MANO_DER
  }

  /**
   * Resolutor del ancla: mueve la pose al punto pedido. Devuelve false para NO
   * dibujar la parte.
   */
  @FunctionalInterface
  public interface Anclas {
    boolean aplicar(PoseStack pose, Punto punto);
  }

  /** Resolutor por defecto: partes del modelo vanilla del jugador. */
  private final Anclas vanilla = this::anclaVanilla;

  /**
   * Filled once in the constructor from CosmeticParts.todas(); names missing here are skipped when
   * drawing.
   */
  private final Map<String, ModelPart> modelos = new HashMap<>();
  /** Pose de reposo de cada pieza, para restaurarla antes de mecerla. */
  private final Map<ModelPart, PartPose> reposo = new HashMap<>();
  /** Piezas de cada cola suelta, leídas una vez del modelo. */
  private final Map<ModelPart, List<ModelPart>> segmentos = new HashMap<>();

  public CosmeticLayer(
      RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> padre,
      EntityModelSet modelos) {
    super(padre);
    for (CosmeticParts.Parte parte : CosmeticParts.todas()) {
      this.modelos.put(parte.nombre(), modelos.m_171103_(parte.capa()));
    }
  }

  @Override
  public void m_6494_(PoseStack pose, MultiBufferSource buffers, int luz,
      AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick,
      float age, float yaw, float pitch) {
    renderCon(pose, buffers, luz, player, limbSwing, limbSwingAmount, partialTick, vanilla);
  }

  /**
   * Dibuja los cosméticos con el resolutor de anclas dado; {@link #m_6494_} le
   * pasa el vanilla.
   */
  public void renderCon(PoseStack pose, MultiBufferSource buffers, int luz,
      AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick,
      Anclas anclas) {
    // Invisible or spectating players get no cosmetics, whichever anchor resolver is used.
    if (player.m_20145_() || player.m_5833_()) {
      return; // invisible o espectador: no se dibuja
    }
    ModNetwork.Vestido vestido = ClientRaceHandler.vestidoDe(player);
    // No outfit, or a race id absent from the catalogue, draws nothing.
    Race race = vestido == null ? null : RaceManager.get(vestido.raza());
    if (race == null) {
      return;
    }
    // Partes de la raza + las opcionales, según la selección del jugador (la base de la
    // raza, opcionales ocultas, la guarda RaceService.setRace al elegirla).
    RaceCosmetics decl = race.cosmetics();
    Cosmeticos elegido = vestido.cosmeticos();
    float t = player.f_19797_ + partialTick; // edad fluida (ticks) para el meneo
    dibujar(decl.parts(), decl, elegido, pose, buffers, luz, t, limbSwing, limbSwingAmount, anclas);
    // Optional parts go through the same hidden check as the race's own parts.
    dibujar(decl.optional(), decl, elegido, pose, buffers, luz, t, limbSwing, limbSwingAmount, anclas);
  }

  private void dibujar(List<String> nombres, RaceCosmetics decl, Cosmeticos elegido, PoseStack pose,
      MultiBufferSource buffers, int luz, float t, float limbSwing, float limbSwingAmount,
      Anclas anclas) {
    for (String nombre : nombres) {
      if (elegido.oculta(nombre)) {
        continue; // el jugador la ocultó
      }
      CosmeticParts.Parte parte = CosmeticParts.get(nombre);
      // An unknown part name and a name with no baked model are both skipped silently.
      ModelPart modelo = parte == null ? null : modelos.get(nombre);
      if (modelo == null) {
        continue;
      }
      // Tinte de la raza; blanco = sin tinte, usa el color natural de la parte.
      // Sobre eso manda el color que haya elegido el jugador.
      int natural = decl.tint() == 0xFFFFFF ? parte.color() : decl.tint();
      int color = elegido.colorEfectivo(nombre, natural);
      // Only the low 24 bits are used, and any alpha byte is ignored. For example, 0xFF8000 gives
      // r=1.0, g≈0.502, b=0.
      float r = ((color >> 16) & 0xFF) / 255f;
      float g = ((color >> 8) & 0xFF) / 255f;
      float b = (color & 0xFF) / 255f;
      // Textura de la raza si la declara; si no, la de la parte.
      ResourceLocation textura = decl.texture().orElse(parte.textura());
      // Hand parts must have children named "izq" and "der"; each is drawn at its own hand anchor.
      if (parte.anclaje() == CosmeticParts.Anclaje.MANOS) {
        enLaMano(pose, buffers, luz, r, g, b, textura, modelo, "izq", anclas);
        enLaMano(pose, buffers, luz, r, g, b, textura, modelo, "der", anclas);
      } else {
        if (parte.anclaje() == CosmeticParts.Anclaje.CUERPO) {
          // A body part with a "base" child sways as a chain. Only names starting with "tail" fall
          // back to loose pieces; other body parts stay still.
          if (modelo.m_233562_("base")) {
            mecer(modelo.m_171324_("base"), t, limbSwing, limbSwingAmount);
          } else if (nombre.startsWith("tail")) {
            mecerVarias(modelo, t, limbSwing, limbSwingAmount); // piezas sueltas, sin cadena
          }
        }
        // Names starting with "tail" anchor at COLA unless the part is head-anchored. Everything
        // else goes to CUERPO.
        Punto punto = parte.anclaje() == CosmeticParts.Anclaje.CABEZA ? Punto.CABEZA
            : nombre.startsWith("tail") ? Punto.COLA : Punto.CUERPO;
        // The push/pop pair keeps each part's anchor transform from reaching the next part, and
        // the pop also runs when the resolver returns false.
        pose.m_85836_();
        if (anclas.aplicar(pose, punto)) {
          modelo.m_104306_(pose, buffers.m_6299_(RenderType.m_110458_(textura)), luz,
              OverlayTexture.f_118083_, r, g, b, 1.0F);
        }
        pose.m_85849_();
      }
    }
  }

  /**
   * Mece la cadena base→medio→punta: cada segmento con más retardo que el
   * anterior. Las rotaciones parten de la pose de reposo de cada segmento.
   */
  private void mecer(ModelPart segmento, float t, float limbSwing, float limbSwingAmount) {
    float caminar = limbSwing * 0.6662f; // mismo compás que las extremidades del jugador
    for (int k = 0; k < CADENA.length; k++) {
      // Restoring the rest pose first keeps the rotations from adding up over frames.
      segmento.m_171322_(reposo.computeIfAbsent(segmento, ModelPart::m_171308_));
      // Phase lag per link is 0, 0.9 and 1.8 for base, medio and punta.
      float retardo = k * 0.90f; // cada segmento va un poco detrás del anterior
      // Oscilación propia + arrastre al caminar; el pitch del caminar va al doble de frecuencia.
      segmento.f_104204_ += Mth.m_14089_(t * 0.06f - retardo) * 0.08f
          + Mth.m_14089_(caminar - retardo) * 0.25f * limbSwingAmount;
      segmento.f_104203_ += Mth.m_14089_(t * 0.09f - retardo) * 0.05f
          + Mth.m_14031_(caminar * 2f - retardo) * 0.10f * limbSwingAmount;
      // Stops at the last name in CADENA or at the first missing child, so one- or two-link chains
      // also work.
      if (k + 1 >= CADENA.length || !segmento.m_233562_(CADENA[k + 1])) {
        break;
      }
      segmento = segmento.m_171324_(CADENA[k + 1]);
    }
  }

  /**
   * Cola de piezas sueltas (sin cadena): cada una se mece con su retardo, más
   * suave que la cadena.
   */
  private void mecerVarias(ModelPart raiz, float t, float limbSwing, float limbSwingAmount) {
    float caminar = limbSwing * 0.6662f;
    // Se leen todas las piezas del modelo, sin suponer cuántas son.
    List<ModelPart> partes = segmentos.computeIfAbsent(raiz,
        r -> r.m_171331_().toList());
    for (int k = 1; k < partes.size(); k++) { // k=0 es la raíz, se queda quieta
      ModelPart seg = partes.get(k);
      seg.m_171322_(reposo.computeIfAbsent(seg, ModelPart::m_171308_));
      // Lag grows by 0.6 per piece, so piece 3 trails by 1.8.
      float retardo = k * 0.60f;
      // Versión más suave que la de la cadena.
      seg.f_104204_ += Mth.m_14089_(t * 0.06f - retardo) * 0.06f
          + Mth.m_14089_(caminar - retardo) * 0.20f * limbSwingAmount;
      seg.f_104203_ += Mth.m_14089_(t * 0.09f - retardo) * 0.04f
          + Mth.m_14031_(caminar * 2f - retardo) * 0.08f * limbSwingAmount;
    }
  }

  private void enLaMano(PoseStack pose, MultiBufferSource buffers, int luz,
      float r, float g, float b, ResourceLocation textura, ModelPart modelo, String lado,
      Anclas anclas) {
    pose.m_85836_();
    // A resolver that returns false hides only this hand; the pose is still popped.
    if (anclas.aplicar(pose, lado.equals("izq") ? Punto.MANO_IZQ : Punto.MANO_DER)) {
      modelo.m_171324_(lado).m_104306_(pose, buffers.m_6299_(RenderType.m_110458_(textura)),
          luz, OverlayTexture.f_118083_, r, g, b, 1.0F);
    }
    pose.m_85849_();
  }

  /** Resolutor vanilla: cabeza, cuerpo y brazos del modelo del jugador. */
  private boolean anclaVanilla(PoseStack pose, Punto punto) {
    PlayerModel<AbstractClientPlayer> modelo = m_117386_();
    ModelPart parte = switch (punto) {
      case CABEZA -> modelo.f_102808_;
      // With this resolver a tail moves with the body part.
      case CUERPO, COLA -> modelo.f_102810_;
      case MANO_IZQ -> modelo.f_102812_;
      case MANO_DER -> modelo.f_102811_;
    };
    parte.m_104299_(pose);
    // The vanilla resolver never hides a part.
    return true;
  }
}
