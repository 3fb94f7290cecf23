package ralvavik.paorazas.client;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

import ralvavik.paorazas.PaoRazas;

/**
 * Catálogo de partes cosméticas: las que una raza nombra en {@code cosmetics.parts/optional}.
 * Cada parte trae su modelo (registrado por {@link ClientSetup}), su textura y su color natural.
 */
public final class CosmeticParts {
  /** Dónde se engancha la parte sobre el jugador. */
  public enum Anclaje {
    CABEZA,
    CUERPO,
    MANOS
  }

  /** Una parte del catálogo; {@code modelo} construye su geometría. */
  public record Parte(String nombre, ModelLayerLocation capa, int color, ResourceLocation textura,
      Anclaje anclaje, Supplier<LayerDefinition> modelo) {}

  private static final List<Parte> TODAS = List.of(
      parte("cat_ears", Anclaje.CABEZA, 0xC8A070, CosmeticParts::orejasDeGato),
      parte("elf_ears", Anclaje.CABEZA, 0xE8C8A8, CosmeticParts::orejasDeElfo),
      parte("horns", Anclaje.CABEZA, 0x5A4A3A, CosmeticParts::cuernos),
      parte("tail", Anclaje.CUERPO, 0x8A5A2B, CosmeticParts::cola),
      parte("claws", Anclaje.MANOS, 0xE0E0D0, CosmeticParts::garras));

  /** Partes que no pueden verse juntas: dos tipos de orejas. */
  private static final Map<String, Set<String>> CHOQUES = Map.of(
      "cat_ears", Set.of("elf_ears"),
      "elf_ears", Set.of("cat_ears"));

  private CosmeticParts() {
  }

  private static Parte parte(String nombre, Anclaje anclaje, int color,
      Supplier<LayerDefinition> modelo) {
    return new Parte(nombre, new ModelLayerLocation(PaoRazas.id(nombre), "main"), color,
        PaoRazas.id("textures/entity/cosmetic/" + nombre + ".png"), anclaje, modelo);
  }

  public static List<Parte> todas() {
    return TODAS;
  }

  @Nullable
  public static Parte get(String nombre) {
    for (Parte parte : TODAS) {
      if (parte.nombre().equals(nombre)) {
        return parte;
      }
    }
    return null;
  }

  /** Las partes que se ocultan al mostrar {@code parte}. */
  public static Set<String> chocaCon(String parte) {
    return CHOQUES.getOrDefault(parte, Set.of());
  }

  // ---- Modelos provisionales: unos cubos simples, en píxeles del modelo del jugador ----

  /** Una pieza con los cubos dados (x, y, z, ancho, alto, fondo cada seis valores). */
  private static LayerDefinition pieza(float... cubos) {
    MeshDefinition malla = new MeshDefinition();
    malla.m_171576_().m_171599_("pieza", cubos(cubos), PartPose.f_171404_);
    return LayerDefinition.m_171565_(malla, 16, 16);
  }

  private static CubeListBuilder cubos(float... cubos) {
    CubeListBuilder lista = CubeListBuilder.m_171558_().m_171514_(0, 0);
    for (int i = 0; i < cubos.length; i += 6) {
      lista.m_171481_(cubos[i], cubos[i + 1], cubos[i + 2], cubos[i + 3], cubos[i + 4], cubos[i + 5]);
    }
    return lista;
  }

  private static LayerDefinition orejasDeGato() {
    return pieza(-4, -10, -1, 2, 2, 1, 2, -10, -1, 2, 2, 1);
  }

  private static LayerDefinition orejasDeElfo() {
    return pieza(-5, -6, -1, 1, 3, 1, 4, -6, -1, 1, 3, 1);
  }

  private static LayerDefinition cuernos() {
    return pieza(-3, -11, -1, 1, 3, 1, 2, -11, -1, 1, 3, 1);
  }

  /** Cola en cadena base→medio→punta, desde la cintura hacia atrás; CosmeticLayer la mece. */
  private static LayerDefinition cola() {
    MeshDefinition malla = new MeshDefinition();
    PartDefinition base = malla.m_171576_().m_171599_("base", cubos(-1, -1, 0, 2, 2, 4),
        PartPose.m_171419_(0, 11, 2));
    PartDefinition medio = base.m_171599_("medio", cubos(-1, -1, 0, 2, 2, 4), PartPose.m_171419_(0, 0, 4));
    medio.m_171599_("punta", cubos(-0.5F, -0.5F, 0, 1, 1, 3), PartPose.m_171419_(0, 0, 4));
    return LayerDefinition.m_171565_(malla, 16, 16);
  }

  /** Una garra por mano, al final de cada brazo: {@code izq} y {@code der}. */
  private static LayerDefinition garras() {
    MeshDefinition malla = new MeshDefinition();
    PartDefinition raiz = malla.m_171576_();
    raiz.m_171599_("izq", cubos(-1, 0, -2, 3, 1, 1), PartPose.m_171419_(1, 10, 0));
    raiz.m_171599_("der", cubos(-2, 0, -2, 3, 1, 1), PartPose.m_171419_(-1, 10, 0));
    return LayerDefinition.m_171565_(malla, 16, 16);
  }
}
