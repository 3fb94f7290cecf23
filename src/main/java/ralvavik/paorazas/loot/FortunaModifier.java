/*
 * Global loot modifier that can reroll a block's drops with an enhanced tool copy. It acts only
 * when a player with a race breaks a block whose own loot table is being rolled, a random roll
 * falls under the player's fortune chance, and the tool suits the block and lacks both checked
 * enchantments. The rerolled list then fully replaces the incoming loot. The codec reads only the
 * conditions, and codec() returns the instance registered in ModLootModifiers.
 */
package ralvavik.paorazas.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import javax.annotation.Nonnull;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import ralvavik.paorazas.race.RaceService;

/**
 * Suerte racial: si el jugador (con raza) rompe un bloque con loot dedicado y con la herramienta
 * correcta, hay una probabilidad de que se le aplique Fortuna I al cálculo del drop.
 */
public class FortunaModifier extends LootModifier {

    public static final Codec<FortunaModifier> CODEC =
            RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, FortunaModifier::new));

    public FortunaModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Nonnull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        BlockState state = context.m_78953_(LootContextParams.f_81461_);
        ItemStack herramienta = context.m_78953_(LootContextParams.f_81463_);
        Entity entidad = context.m_78953_(LootContextParams.f_81455_);
        Vec3 origen = context.m_78953_(LootContextParams.f_81460_);
        // A missing parameter, a non-player breaker, an empty tool or a player without a race
        // leaves the loot untouched; breaking by hand never gets the bonus.
        if (state == null || herramienta == null || origen == null
                || !(entidad instanceof Player player)
                || herramienta.m_41619_() || RaceService.raceOf(player) == null) {
            return loot;
        }

        // Solo la tabla de loot propia del bloque.
        ResourceLocation tablaId = state.m_60734_().m_60589_();
        // Skips any table other than the block's own, such as chest or entity loot that reaches
        // this modifier.
        if (!tablaId.equals(context.getQueriedLootTableId())) {
            return loot;
        }

        float suerte = RaceService.effectiveTraits(player).fortuneChance();
        // A chance of 0 or less never passes. Otherwise the reroll goes ahead only when the random
        // value is below the chance. The roll happens before the tool checks, so it is drawn even
        // when the tool later disqualifies.
        if (suerte <= 0F || context.m_230907_().m_188501_() >= suerte) {
            return loot;
        }
        // La herramienta debe servir y no tener ya Fortuna ni Toque de seda.
        if (!herramienta.m_41735_(state)) return loot;
        if (EnchantmentHelper.m_44843_(Enchantments.f_44987_, herramienta) > 0
                || EnchantmentHelper.m_44843_(Enchantments.f_44985_, herramienta) > 0) {
            return loot;
        }

        ServerLevel nivel = context.m_78952_();
        // The enchantment is added to this stack, which replaces the tool parameter only for the
        // reroll.
        ItemStack conFortuna = herramienta.m_41777_();
        conFortuna.m_41663_(Enchantments.f_44987_, 1); // Fortuna I

        // Parámetros nuevos con la herramienta encantada.
        LootParams params = new LootParams.Builder(nivel)
                .m_287286_(LootContextParams.f_81460_, origen)
                .m_287286_(LootContextParams.f_81463_, conFortuna)
                .m_287286_(LootContextParams.f_81461_, state)
                .m_287289_(LootContextParams.f_81455_, player)
                .m_287289_(LootContextParams.f_81462_,
                        context.m_78953_(LootContextParams.f_81462_))
                .m_287235_(LootContextParamSets.f_81421_);

        // The table is looked up by the same id checked earlier, so the reroll uses the block's
        // own table.
        LootTable tabla = nivel.m_7654_().m_278653_().m_278676_(tablaId);
        ObjectArrayList<ItemStack> nuevo = new ObjectArrayList<>();
        tabla.m_287190_(params, nuevo::add);
        // The incoming list is discarded, so anything earlier modifiers added to it does not
        // survive a reroll.
        return nuevo;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return ModLootModifiers.FORTUNA.get();
    }
}
