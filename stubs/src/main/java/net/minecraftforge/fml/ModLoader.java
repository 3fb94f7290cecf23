// Stand-in for Forge 47 (net.minecraftforge.fml.ModLoader): host loader finding, constructing and setting up the mods on the classpath.
package net.minecraftforge.fml;

import java.net.URI;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.common.*;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.*;

/**
 * Loads every mod whose META-INF/mods.toml is on the classpath in one pass, on one mod event bus
 * shared by all mods and posted from the calling thread; Forge gives each mod its own mod bus and
 * dispatches setup events to mods in parallel.
 */
public class ModLoader {
    static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static final IEventBus MOD_BUS = new EventBus("mod");
    private static boolean loaded;

    public static IEventBus modBus() { return MOD_BUS; }

    // Host: ModList = minecraft, forge, pehkui, the mods.toml ids and extraModIds; then construction, subscribers, registries and setup.
    public static void loadMods(Set<String> extraModIds) {
        ModList.get().ids.addAll(List.of("minecraft", "forge", "pehkui"));
        ModList.get().ids.addAll(extraModIds);
        if (loaded) return;
        loaded = true;
        Map<String, Path> mods = new LinkedHashMap<>();
        try {
            for (URI uri : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml")).stream().map(u -> URI.create(u.toString())).toList()) {
                if (uri.getScheme().equals("jar")) try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                    // opened before
                }
                Path toml = Path.of(uri);
                for (Config c : new TomlParser().parse(Files.readString(toml)).<List<Config>>get("mods")) mods.put(c.get("modId"), toml.getParent().getParent());
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        ModList.get().ids.addAll(mods.keySet());
        mods.forEach((id, root) -> construct(id, scan(root)));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, AddReloadListenerEvent.class, e -> e.addListener(new LootModifierManager()));
        List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.all());
        registries.add(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        for (Registry<?> r : registries) MOD_BUS.post(new RegisterEvent(r.m_123023_(), r));
        MOD_BUS.post(new RegisterCapabilitiesEvent());
        DefaultAttributes.addExtra(EntityType.f_20532_, ForgeMod.SWIM_SPEED.get(), 1.0D);
        MOD_BUS.post(new EntityAttributeModificationEvent());
        // Client setup is posted on every run here, while Forge fires FMLClientSetupEvent only on
        // the physical client.
        for (ParallelDispatchEvent e : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
            MOD_BUS.post(e);
            e.runEnqueuedWork();
        }
    }

    private static List<Class<?>> scan(Path root) {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class") && !p.toString().endsWith("-info.class")).sorted().toList()) {
                String name = root.relativize(f).toString().replace('\\', '.').replace('/', '.');
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // not loadable here (an optional dependency is absent): skipped like Forge skips it
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return classes;
    }

    private static void construct(String modId, List<Class<?>> classes) {
        try {
            Class<?> main = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class beside its mods.toml"));
            main.getDeclaredConstructor().newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Forge collects construction failures into one loading error report, but here the
            // first failure aborts the whole load.
            throw new IllegalStateException("Failed to construct mod " + modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(FMLEnvironment.dist) && (sub.modid().isEmpty() || sub.modid().equals(modId)))
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    // Host: reads or creates <world>/serverconfig/<file> for every SERVER config.
    public static void loadServerConfig(Path worldDir) {
        for (ModConfig c : CONFIGS) if (c.getType() == ModConfig.Type.SERVER) c.getSpec().loadHost(worldDir.resolve("serverconfig").resolve(c.getFileName()));
    }
}
