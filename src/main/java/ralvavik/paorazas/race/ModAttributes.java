/*
 * Registers eleven ranged attributes in the "paorazas" namespace through a deferred register, adds
 * them to the entity type EntityType.f_20532_ when the attribute-modification event fires, and
 * supplies the codecs race JSON uses to name attributes and modifier operations. Registration must
 * be wired with register(modBus) before registry events run, and only afterwards can valor or
 * onModificar call RegistryObject.get. CODEC turns a JSON id into a registered attribute by first
 * rewriting it through REMAP, which sends vanilla-style keys to existing Forge attributes or to
 * the ones registered here, and then looking it up in the Forge attribute registry.
 */
package ralvavik.paorazas.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Atributos propios que usan las razas, registrados para el jugador.
 *
 * <p>Los JSON los nombran con la clave de vanilla
 * ({@code "minecraft:player.mining_efficiency"}) y el resolver de {@link #CODEC} los remapea a
 * los nuestros o a los de Forge.
 */
@Mod.EventBusSubscriber(modid = "paorazas", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModAttributes {
    /**
     * Holds the registrations until the mod bus fires, and its namespace must match the
     * "paorazas:" targets in REMAP for CODEC to find them.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "paorazas");

    /**
     * Arguments are registry path, translation-key suffix, default, minimum and maximum, so this
     * one defaults to 0 within 0 to 1024.
     */
    public static final RegistryObject<Attribute> MINING_EFFICIENCY = registrar(
            "mining_efficiency", "player.mining_efficiency", 0, 0, 1024);
    public static final RegistryObject<Attribute> BLOCK_BREAK_SPEED = registrar(
            "block_break_speed", "player.block_break_speed", 1, 0, 1024);
    public static final RegistryObject<Attribute> SUBMERGED_MINING_SPEED = registrar(
            "submerged_mining_speed", "player.submerged_mining_speed", 0.2, 0, 20);
    public static final RegistryObject<Attribute> SNEAKING_SPEED = registrar(
            "sneaking_speed", "player.sneaking_speed", 0.3, 0, 1);
    public static final RegistryObject<Attribute> JUMP_STRENGTH = registrar(
            "jump_strength", "generic.jump_strength", 0.42, 0, 32);
    /**
     * The only range here that goes below zero, down to -1024.
     */
    public static final RegistryObject<Attribute> SAFE_FALL_DISTANCE = registrar(
            "safe_fall_distance", "generic.safe_fall_distance", 3, -1024, 1024);
    public static final RegistryObject<Attribute> FALL_DAMAGE_MULTIPLIER = registrar(
            "fall_damage_multiplier", "generic.fall_damage_multiplier", 1, 0, 100);
    public static final RegistryObject<Attribute> OXYGEN_BONUS = registrar(
            "oxygen_bonus", "generic.oxygen_bonus", 0, 0, 1024);
    public static final RegistryObject<Attribute> BURNING_TIME = registrar(
            "burning_time", "generic.burning_time", 1, 0, 1024);
    /**
     * Capped at 1, as sneaking speed is.
     */
    public static final RegistryObject<Attribute> EXPLOSION_KNOCKBACK_RESISTANCE =
            registrar("explosion_knockback_resistance", "generic.explosion_knockback_resistance", 0, 0, 1);
    public static final RegistryObject<Attribute> MAX_ABSORPTION = registrar(
            "max_absorption", "generic.max_absorption", 0, 0, 2048);

    /**
     * Must list every attribute registered above, because onModificar only attaches these; one
     * left out would never be on the entity and valor would fall back to its default.
     */
    private static final List<RegistryObject<Attribute>> PROPIOS = List.of(
            MINING_EFFICIENCY, BLOCK_BREAK_SPEED, SUBMERGED_MINING_SPEED, SNEAKING_SPEED,
            JUMP_STRENGTH, SAFE_FALL_DISTANCE, FALL_DAMAGE_MULTIPLIER, OXYGEN_BONUS, BURNING_TIME,
            EXPLOSION_KNOCKBACK_RESISTANCE, MAX_ABSORPTION);
    /** Del id que sale en los JSON al registrado: los que ya trae Forge y los nuestros. */
    private static final Map<String, String> REMAP = Map.ofEntries(
            Map.entry("minecraft:player.entity_interaction_range", "forge:entity_reach"),
            Map.entry("minecraft:player.block_interaction_range", "forge:block_reach"),
            Map.entry("minecraft:generic.step_height", "forge:step_height_addition"),
            Map.entry("minecraft:generic.water_movement_efficiency", "forge:swim_speed"),
            Map.entry("minecraft:player.mining_efficiency", "paorazas:mining_efficiency"),
            Map.entry("minecraft:player.block_break_speed", "paorazas:block_break_speed"),
            Map.entry("minecraft:player.submerged_mining_speed", "paorazas:submerged_mining_speed"),
            Map.entry("minecraft:player.sneaking_speed", "paorazas:sneaking_speed"),
            Map.entry("minecraft:generic.jump_strength", "paorazas:jump_strength"),
            Map.entry("minecraft:generic.safe_fall_distance", "paorazas:safe_fall_distance"),
            Map.entry("minecraft:generic.fall_damage_multiplier", "paorazas:fall_damage_multiplier"),
            Map.entry("minecraft:generic.oxygen_bonus", "paorazas:oxygen_bonus"),
            Map.entry("minecraft:generic.burning_time", "paorazas:burning_time"),
            Map.entry("minecraft:generic.explosion_knockback_resistance",
                    "paorazas:explosion_knockback_resistance"),
            Map.entry("minecraft:generic.max_absorption", "paorazas:max_absorption"));

    /**
     * Acepta tanto los nombres de operacion nuevos como los antiguos; al escribir usa los nuevos.
     */
    public static final Codec<AttributeModifier.Operation> OPERACION = Codec.STRING.comapFlatMap(
            texto -> switch (texto) {
                // Each operation accepts a new and an old spelling, so both "addition" and
                // "add_value" decode to ADDITION.
                case "add_value", "addition" ->
                        DataResult.success(AttributeModifier.Operation.ADDITION);
                case "add_multiplied_base", "multiply_base" ->
                        DataResult.success(AttributeModifier.Operation.MULTIPLY_BASE);
                case "add_multiplied_total", "multiply_total" ->
                        DataResult.success(AttributeModifier.Operation.MULTIPLY_TOTAL);
                // Any other text, including a different capitalisation, fails with a message
                // quoting it.
                default -> DataResult.error(() -> "Operacion desconocida: " + texto);
            },
            op -> switch (op) {
                // Encoding always writes the new spelling, so a file using "addition" round-trips
                // as "add_value". The enum switch has no default, so a new Operation constant
                // would stop this compiling.
                case ADDITION -> "add_value";
                case MULTIPLY_BASE -> "add_multiplied_base";
                case MULTIPLY_TOTAL -> "add_multiplied_total";
            });

    /**
     * Resuelve el id del JSON al atributo registrado pasando por {@link #REMAP}; los ids que no
     * estan ahi se buscan tal cual. Si no aparece, el <b>fallo nombra</b> la clave.
     */
    public static final Codec<Attribute> CODEC = ResourceLocation.f_135803_.comapFlatMap(
            id -> {
                // "minecraft:generic.step_height" becomes "forge:step_height_addition", while an
                // id not in REMAP is looked up as written.
                ResourceLocation real = new ResourceLocation(
                        REMAP.getOrDefault(id.toString(), id.toString()));
                // The encoder returns the registered key, so decoding and re-encoding yields the
                // remapped id rather than the JSON's original spelling.
                var attribute = ForgeRegistries.ATTRIBUTES.getValue(real);
                // The error quotes the id as written in the JSON, not the remapped one.
                return attribute == null
                        ? DataResult.error(() -> "Atributo desconocido: " + id)
                        : DataResult.success(attribute);
            },
            attribute -> ForgeRegistries.ATTRIBUTES.getKey(attribute));

    private ModAttributes() {
    }

    private static RegistryObject<Attribute> registrar(String id, String clave, double base,
                                                       double min, double max) {
        // The supplier defers construction until the register fires, and the translation key
        // becomes, for example, "attribute.name.player.mining_efficiency".
        return ATTRIBUTES.register(id, () ->
                new RangedAttribute("attribute.name." + clave, base, min, max).m_22084_(true));
    }

    /** Lee el valor final de un atributo, o su valor por defecto si el jugador no lo tiene. */
    public static double valor(Player player, RegistryObject<Attribute> attribute) {
        // RegistryObject.get needs the register to have run, and m_21051_ may return null when the
        // entity lacks the attribute.
        AttributeInstance instance = player.m_21051_(attribute.get());
        return instance == null ? attribute.get().m_22082_() : instance.m_22135_();
    }

    public static void register(IEventBus modBus) {
        // Must receive the mod event bus before registry events, or none of the attributes is
        // registered.
        ATTRIBUTES.register(modBus);
    }

    /** Anade al jugador los atributos propios que aun no tenga. */
    @SubscribeEvent
    public static void onModificar(EntityAttributeModificationEvent event) {
        for (RegistryObject<Attribute> attribute : PROPIOS) {
            // Skips attributes already present, so each is added once even if another source added
            // it first.
            if (!event.has(EntityType.f_20532_, attribute.get())) {
                event.add(EntityType.f_20532_, attribute.get());
            }
        }
    }
}
