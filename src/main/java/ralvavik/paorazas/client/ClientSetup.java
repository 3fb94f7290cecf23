package ralvavik.paorazas.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import ralvavik.paorazas.block.ModBlockEntities;
import ralvavik.paorazas.menu.ModMenus;

/**
 * Registros solo-cliente: las teclas, la pantalla de la Mesa, el renderer del estandarte, los
 * modelos de las partes cosméticas y las capas de cosméticos y enredaderas.
 */
@Mod.EventBusSubscriber(modid = "paorazas", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
  private static final String CATEGORIA = "key.categories.paorazas";

  /** Abre (y cierra) la pantalla de habilidades: K (GLFW_KEY_K = 75). */
  public static final KeyMapping OPEN_SKILLS = new KeyMapping("key.paorazas.skills", 75, CATEGORIA);
  /** Usa la habilidad de la raza: R (GLFW_KEY_R = 82). */
  public static final KeyMapping USE_ABILITY = new KeyMapping("key.paorazas.ability", 82, CATEGORIA);

  private ClientSetup() {
  }

  @SubscribeEvent
  public static void onKeys(RegisterKeyMappingsEvent event) {
    event.register(OPEN_SKILLS);
    event.register(USE_ABILITY);
  }

  @SubscribeEvent
  public static void onSetup(FMLClientSetupEvent event) {
    event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.MESA.get(), MesaScreen::new));
  }

  @SubscribeEvent
  public static void onRenderers(EntityRenderersEvent.RegisterRenderers event) {
    event.registerBlockEntityRenderer(ModBlockEntities.ESTANDARTE.get(), EstandarteRenderer::new);
  }

  /** Un modelo por parte del catálogo; CosmeticLayer los hornea. */
  @SubscribeEvent
  public static void onLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
    for (CosmeticParts.Parte parte : CosmeticParts.todas()) {
      event.registerLayerDefinition(parte.capa(), parte.modelo());
    }
  }

  @SubscribeEvent
  public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
    for (String skin : new String[] {"default", "slim"}) {
      PlayerRenderer renderer = event.getSkin(skin);
      if (renderer != null) {
        renderer.m_115326_(new CosmeticLayer(renderer, event.getEntityModels()));
      }
    }
    for (EntityType<?> tipo : event.getEntityTypes()) {
      enredadera(event, tipo);
    }
  }

  /** Añade las enredaderas al renderer del tipo, si es el de una criatura viva. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static void enredadera(EntityRenderersEvent.AddLayers event, EntityType<?> tipo) {
    try {
      LivingEntityRenderer renderer = event.getRenderer((EntityType) tipo);
      if (renderer != null) {
        renderer.m_115326_(new EnredaderaLayer<>(renderer));
      }
    } catch (ClassCastException noEsCriatura) {
      // el renderer de ese tipo no es de una criatura viva: sin enredaderas
    }
  }
}
