package ralvavik.paorazas.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ralvavik.paorazas.net.ModNetwork;

/**
 * Eventos solo-cliente: las teclas de {@link ClientSetup} (Habilidades y Usar).
 */
@Mod.EventBusSubscriber(modid = "paorazas", value = Dist.CLIENT)
public final class ClientEvents {
  private ClientEvents() {
  }

  @SubscribeEvent
  public static void onClientTick(TickEvent.ClientTickEvent event) {
    Minecraft mc = Minecraft.m_91087_();
    // Only the END phase is handled, so presses are read once per tick. A null player means no
    // world is loaded.
    if (event.phase != TickEvent.Phase.END || mc.f_91074_ == null || mc.f_91080_ != null) {
      return; // solo si estamos en partida y sin una pantalla abierta
    }
    // The while loop drains every press queued this tick so none carry over into later ticks.
    while (ClientSetup.OPEN_SKILLS.m_90859_()) {
      mc.m_91152_(new ProgressScreen());
    }
    while (ClientSetup.USE_ABILITY.m_90859_()) {
      ModNetwork.alServidor(new ModNetwork.UseAbility());
    }
  }
}
