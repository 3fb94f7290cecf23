// Stand-in for Minecraft 1.20.1 (net.minecraft.locale.Language): host en_us singleton loaded from assets/*/lang/en_us.json of the classpath packs.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import org.slf4j.LoggerFactory;

public final class Language {
    /**
     * Only these few keys are built in, where Minecraft's own en_us table holds the full vanilla
     * set; any other key must come from a lang/en_us.json in a classpath pack.
     */
    private static final String[] VANILLA = {
            "permissions.requires.player", "A player is required to run this command here",
            "argument.entity.notfound.player", "No player was found",
            "argument.entity.selector.not_allowed", "Selector not allowed",
            "argument.entity.selector.unknown", "Unknown selector type '%s'",
            "argument.entity.invalid", "Invalid name or UUID",
            "command.failed", "An unexpected error occurred trying to execute that command",
            "command.context.here", "<--[HERE]",
            "chat.type.admin", "[%s: %s]",
            "container.inventory", "Inventory",
            "attribute.name.generic.max_health", "Max Health", "attribute.name.generic.knockback_resistance", "Knockback Resistance",
            "attribute.name.generic.movement_speed", "Speed", "attribute.name.generic.attack_damage", "Attack Damage",
            "attribute.name.generic.attack_speed", "Attack Speed", "attribute.name.generic.armor", "Armor",
            "attribute.name.generic.armor_toughness", "Armor Toughness", "attribute.name.generic.luck", "Luck",
            "forge.swim_speed", "Swim Speed"};
    private static Language instance;
    private final Map<String, String> table;

    private Language(Map<String, String> table) {
        this.table = table;
    }

    public static Language getInstance() {
        if (instance == null) instance = load(new MultiPackResourceManager("assets", MultiPackResourceManager.classpathRoots()));
        return instance;
    }

    public static Language load(ResourceManager assets) {
        Map<String, String> t = new HashMap<>();
        for (int i = 0; i < VANILLA.length; i += 2) t.put(VANILLA[i], VANILLA[i + 1]);
        assets.listResourceStacks("lang", id -> id.m_135815_().equals("lang/en_us.json")).forEach((id, stack) -> {
            for (Resource r : stack) {
                try (Reader in = new InputStreamReader(r.open(), StandardCharsets.UTF_8)) {
                    JsonObject o = JsonParser.parseReader(in).getAsJsonObject();
                    o.entrySet().forEach(e -> t.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    LoggerFactory.getLogger("Language").warn("Failed to load translations {} from pack {}", id, r.sourcePackId(), e);
                }
            }
        });
        return instance = new Language(t);
    }

    public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }
    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public boolean has(String key) { return table.containsKey(key); }
}
