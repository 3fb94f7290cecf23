/*
 * Scans the compiled mod classes for translation-key literals and adds the keys that are built at
 * runtime from enums, registries, attributes, key mappings and cosmetic parts. It then checks that
 * the loaded Language has text for every one of them. A second test runs /race list and compares
 * the listed ids with the keys of ModBlocks.ESTANDARTES. It also checks that each banner pattern
 * item's tag holds exactly the pattern registered under the same name.
 */
package ralvavik.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.level.block.entity.BannerPattern;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.block.ModBlocks;
import ralvavik.paorazas.client.CosmeticParts;
import ralvavik.paorazas.item.ModItems;
import ralvavik.paorazas.race.ModAttributes;
import ralvavik.paorazas.skill.SkillNode;
import ralvavik.paorazas.skill.SkillService;
import standin.Host;

/** Recursos del mod: cada clave de traducción que el código manda, las razas de /race list y los tags de patrones. */
class RecursosTest {
    /** Literales de clave en las clases compiladas (las que terminan en '.' son prefijos, armados abajo). */
    static final Pattern CLAVE = Pattern.compile("(?<![\\w.])(?:message|command|screen|key|key\\.categories|item|block|effect|itemGroup|cosmetic)\\.paorazas(?:\\.[\\w.]*[\\w])?(?![\\w.])");

    @Test
    void cadaClaveDelCodigoTieneTexto() throws Exception {
        // The returned Host is not used here; the world is started only so that the registries,
        // key mappings and language read below are filled in.
        Mundo.nuevo();
        Set<String> claves = new TreeSet<>();
        // This works only when the code source is a directory of class files, because the walk
        // starts at the package folder under it and reaches nested packages too.
        Path raiz = Path.of(PaoRazas.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> clases = Files.walk(raiz.resolve("ralvavik/paorazas"))) {
            for (Path c : clases.filter(p -> p.toString().endsWith(".class")).toList()) {
                // ISO-8859-1 maps each byte to exactly one char, so the raw class bytes can be
                // searched without decoding errors. A literal ending in '.' never matches, because
                // the negative lookahead rejects a following '.' at every possible end; the loops
                // below complete those prefixes.
                Matcher m = CLAVE.matcher(new String(Files.readAllBytes(c), StandardCharsets.ISO_8859_1));
                while (m.find()) claves.add(m.group());
            }
        }
        // This guards the scan itself: if no literal were found, the final assertion would pass
        // without checking anything.
        assertTrue(claves.contains("command.paorazas.unknown_race") && claves.contains("key.categories.paorazas"), claves::toString);
        // Names are lower-cased with Locale.ROOT so the default locale cannot change them; a
        // constant A_B would give the key screen.paorazas.skills.denial.a_b.
        for (SkillService.Denial d : SkillService.Denial.values()) claves.add("screen.paorazas.skills.denial." + d.name().toLowerCase(Locale.ROOT));
        for (SkillNode.Kind k : SkillNode.Kind.values()) claves.add("screen.paorazas.skills.kind." + k.m_7912_());
        BuiltInRegistries.f_257033_.forEach(i -> {
            if (i.m_5524_().contains(".paorazas.")) claves.add(i.m_5524_());
            // This holds for every BannerPatternItem in the registry, not only the mod's items, so
            // the ".desc" key of each one must have text.
            if (i instanceof BannerPatternItem) claves.add(i.m_5524_() + ".desc");
        });
        BuiltInRegistries.f_256975_.forEach(b -> { if (b.m_7705_().contains(".paorazas.")) claves.add(b.m_7705_()); });
        // Effect keys are built from the registry id path, not read from the effect, and only for
        // ids in the mod's namespace.
        for (ResourceLocation id : BuiltInRegistries.f_256974_.keySet())
            if (id.m_135827_().equals(PaoRazas.MODID)) claves.add("effect.paorazas." + id.m_135815_());
        // This list is written by hand, so a new attribute is checked only once it is added here.
        for (var a : List.of(ModAttributes.MINING_EFFICIENCY, ModAttributes.BLOCK_BREAK_SPEED, ModAttributes.SUBMERGED_MINING_SPEED,
                ModAttributes.SNEAKING_SPEED, ModAttributes.JUMP_STRENGTH, ModAttributes.SAFE_FALL_DISTANCE, ModAttributes.FALL_DAMAGE_MULTIPLIER,
                ModAttributes.OXYGEN_BONUS, ModAttributes.BURNING_TIME, ModAttributes.EXPLOSION_KNOCKBACK_RESISTANCE, ModAttributes.MAX_ABSORPTION))
            claves.add(a.get().m_22087_());
        KeyMapping.all().forEach(k -> { if (k.m_90860_().contains("paorazas")) claves.add(k.m_90860_()); });
        CosmeticParts.todas().forEach(p -> claves.add("cosmetic.paorazas." + p.nombre()));
        // All missing keys are collected first, so a single failure shows every key that lacks
        // text.
        List<String> faltan = claves.stream().filter(k -> !Language.getInstance().has(k)).toList();
        assertEquals(List.of(), faltan, "claves sin texto en en_us.json");
    }

    @Test
    void listaLasQuinceRazasYLosPatronesTienenSuTag() throws Exception {
        Host host = Mundo.nuevo();
        // This drains the join messages first, so the second drain returns only the output of
        // /race list.
        host.drain();
        assertEquals(15, host.command("race list"));
        // Each line keeps only its trailing "(paorazas:id)". A line without that shape stays whole
        // and makes the equality below fail.
        List<String> ids = host.drain().stream().map(l -> l.replaceAll(".*\\((paorazas:\\w+)\\)$", "$1")).sorted().toList();
        assertEquals(ModBlocks.ESTANDARTES.keySet().stream().map(r -> "paorazas:" + r).sorted().toList(), ids);
        for (String nombre : ModItems.PATRON_IDS) {
            BannerPatternItem item = (BannerPatternItem) ModItems.PATRONES.get(nombre).get();
            BannerPattern patron = BuiltInRegistries.f_256878_.m_7745_(PaoRazas.id(nombre));
            // The pattern item's tag must hold exactly the one pattern registered under the same
            // name.
            assertEquals(Set.of(patron), BuiltInRegistries.f_256878_.getTag(item.m_220009_()), nombre);
        }
    }
}
