package ralvavik.paorazas.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Enredaderas alrededor de las criaturas marcadas con {@link #marcar}: los tallos
 * crecen al empezar y se retiran al acabar. Aquí solo se pinta, con la textura
 * vanilla de la enredadera.
 */
public class EnredaderaLayer<T extends LivingEntity, M extends EntityModel<T>>
    extends RenderLayer<T, M> {
  private static final ResourceLocation TEXTURA = new ResourceLocation("textures/block/vine.png");
  private static final int TALLOS = 9;
  private static final float ALTO = 1.9f;
  private static final float ANCHO = 0.8f;
  private static final float RADIO = 0.5f;
  /** Ticks para crecer y para retirarse. */
  private static final float CRECER = 5f;

  /** Tick de fin y duración total, para interpolar el crecimiento. */
  private record Enredo(long hasta, int total) {}

  /** Criaturas enredadas, por id de entidad. */
  private static final Map<Integer, Enredo> ENREDADOS = new HashMap<>();

  public EnredaderaLayer(RenderLayerParent<T, M> parent) {
    super(parent);
  }

  /** Marca la entidad como enredada durante {@code ticks}. */
  public static void marcar(int entidad, int ticks) {
    ClientLevel nivel = Minecraft.m_91087_().f_91073_;
    if (nivel == null) {
      return;
    }
    long ahora = nivel.m_46467_();
    ENREDADOS.values().removeIf(enredo -> enredo.hasta() <= ahora); // purga las vencidas
    // Marking an entity again replaces its entry, so growth starts over from zero.
    ENREDADOS.put(entidad, new Enredo(ahora + ticks, ticks));
  }

  /**
   * [0,1] del crecimiento: sube al empezar y baja al final. Un efecto corto no
   * llega a 1: sube hasta donde alcanza y baja desde ahí.
   */
  private static float crecimiento(LivingEntity entidad, float partialTick) {
    Enredo enredo = ENREDADOS.get(entidad.m_19879_());
    if (enredo == null) {
      return 0f;
    }
    // Adding partialTick makes growth smooth between ticks.
    float restan = enredo.hasta() - (entidad.m_9236_().m_46467_() + partialTick);
    if (restan <= 0f) {
      ENREDADOS.remove(entidad.m_19879_()); // terminó: se quita la marca
      return 0f;
    }
    // With total 20 and CRECER 5: 0.4 after 2 ticks, 1 in the middle, and 0.2 with 1 tick left.
    // With total 6 the peak is 3/5 = 0.6.
    return Math.min(1f, Math.min((enredo.total() - restan) / CRECER, restan / CRECER));
  }

  @Override
  public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entidad,
      float limbSwing, float limbSwingAmount, float partialTick, float age, float yaw,
      float pitch) {
    // Cheap exit for the common case where nothing is entangled.
    if (ENREDADOS.isEmpty() || entidad.m_20145_()) {
      return;
    }
    float crece = crecimiento(entidad, partialTick);
    if (crece <= 0f) {
      return;
    }
    // Escala con el ancho de la criatura, con un mínimo para las pequeñas.
    float escala = Math.max(0.6f, entidad.m_20205_());
    VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(TEXTURA));
    pose.m_85836_();
    // In this model space y points down, so the base sits at this offset and tallo's -alto grows
    // upward.
    pose.m_252880_(0f, 1.501f, 0f);
    for (int i = 0; i < TALLOS; i++) {
      pose.m_85836_();
      // 9 stalks x 40° cover the full circle. The id % 30 term gives each entity its own starting
      // angle of 0–29°.
      pose.m_252781_(Axis.f_252436_.m_252977_(40f * i + entidad.m_19879_() % 30));
      // Cada tallo se aparta del centro y se mece un poco con el tiempo.
      pose.m_252880_(0f, 0f, RADIO * escala);
      // Tilts up to ±6°, with each stalk's phase shifted by 11 age units.
      pose.m_252781_(Axis.f_252529_.m_252977_(6f * (float) Math.sin((age + i * 11) * 0.08)));
      // Only the height follows growth; the width is full from the first frame.
      tallo(pose, vc, ANCHO * escala, ALTO * escala * crece, light);
      pose.m_85849_();
    }
    pose.m_85849_();
  }

  /** Plano desde el pivote: base (0) en el origen, punta en {@code -alto}. */
  private static void tallo(PoseStack pose, VertexConsumer vc, float ancho, float alto, int light) {
    float x = ancho / 2f;
    PoseStack.Pose p = pose.m_85850_();
    // v va 1→0 de la base a la punta.
    vertice(p, vc, -x, 0f, 0f, 1f, light);
    vertice(p, vc, x, 0f, 1f, 1f, light);
    vertice(p, vc, x, -alto, 1f, 0f, light);
    vertice(p, vc, -x, -alto, 0f, 0f, light);
  }

  private static void vertice(PoseStack.Pose p, VertexConsumer vc, float x, float y, float u,
      float v, int light) {
    vc.m_252986_(p.m_252922_(), x, y, 0f).m_6122_(255, 255, 255, 255).m_7421_(u, v)
        .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(p.m_252943_(), 0f, 1f, 0f)
        .m_5752_();
  }
}
