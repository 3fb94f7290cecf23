/*
 * Implements the skill tome, which adds points to the user's race data, plus its tooltip. On use,
 * the checks run in order: the player must have a race, and a tome bound to a race (read through
 * RazaDelItem) must match the player's race. A refused use sends a message, returns the stack
 * unchanged and consumes nothing. A passing use grants the configured points on the server player,
 * syncs them, plays a sound, and then the stack is reduced by one unless the player ability flag
 * is set.
 */
package ralvavik.paorazas.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.race.RaceManager;
import ralvavik.paorazas.race.RaceService;

/**
 * Da puntos de habilidad (por tomo). Se consume una unidad por uso. Si el jugador no tiene
 * raza, no hace nada; y si la trae grabada de otra raza, tampoco.
 */
public class TomoDeHabilidadItem extends Item {

    public TomoDeHabilidadItem(Item.Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!RaceService.hasRace(player)) {
            if (!level.m_5776_()) {
                player.m_5661_(Component.m_237115_("message.paorazas.tomo_sin_raza"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        // A tome with no stored race is accepted for any race. If the player's race Optional is
        // empty, every bound tome is refused. Example: a tome bound to one race, used by a player
        // of another race, stops here and names the tome's race.
        ResourceLocation tomeRace = RazaDelItem.de(stack);
        ResourceLocation playerRace = RaceService.data(player).race().orElse(null);
        if (tomeRace != null && !tomeRace.equals(playerRace)) {
            if (!level.m_5776_()) {
                player.m_5661_(
                        Component.m_237110_("message.paorazas.tomo_otra_raza", raceName(tomeRace)), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        if (player instanceof ServerPlayer sp) {
            // The point count is read from config on every use, not cached.
            int granted = PaoConfig.INSTANCE.pointsPerTome.get();
            // grantPoints gives the data that set stores. The sync call that follows must come
            // after it, or the client would get the old total.
            RaceService.set(sp, RaceService.data(sp).grantPoints(granted));
            ModNetwork.syncPlayer(sp);
            sp.m_5661_(Component.m_237110_("message.paorazas.points_gained", granted), true);
            level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.6F, 1.4F);
        }

        // Consumption runs on both sides, after the grant, and only when no earlier check
        // returned.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.paorazas.tomo_de_habilidad.desc").m_130940_(ChatFormatting.GRAY));
        ResourceLocation race = RazaDelItem.de(stack);
        if (race != null) {
            tooltip.add(Component.m_237110_("item.paorazas.tomo_de_habilidad.raza", raceName(race))
                    .m_130940_(ChatFormatting.GOLD));
        }
    }

    /**
     * When RaceManager has no race for the id, the name falls back to text taken from the id
     * itself, so unknown ids still display.
     */
    private static String raceName(ResourceLocation id) {
        Race race = RaceManager.get(id);
        return race != null ? race.name() : id.m_135815_();
    }
}
