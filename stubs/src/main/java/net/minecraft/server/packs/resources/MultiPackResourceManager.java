// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.MultiPackResourceManager): host manager over pack root folders (later packs win).
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class MultiPackResourceManager implements ResourceManager {
    private final String type;
    private final List<Path> roots;

    /**
     * This stub takes pack root folders and a type folder name, not Minecraft's PackType and
     * PackResources; later roots override earlier ones.
     */
    public MultiPackResourceManager(String type, List<Path> packRoots) {
        this.type = type;
        this.roots = List.copyOf(packRoots);
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation id) {
        List<Resource> s = listResourceStacks(id.m_135815_(), id::equals).get(id);
        return s == null ? Optional.empty() : Optional.of(s.get(s.size() - 1));
    }

    @Override
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String dir, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> out = new TreeMap<>();
        for (Path root : roots) {
            for (Path ns : list(root.resolve(type))) {
                String n = ns.getFileName().toString().replace("/", "");
                for (Path f : walk(ns.resolve(dir))) {
                    ResourceLocation id = ResourceLocation.m_135820_(n + ":" + ns.relativize(f).toString().replace('\\', '/'));
                    // The pack id is the root folder's name, or the file system's text for a jar
                    // root, which has no file name.
                    String pack = root.getFileName() != null ? root.getFileName().toString() : root.getFileSystem().toString();
                    if (id != null && filter.test(id)) out.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(pack, f));
                }
            }
        }
        return out;
    }

    private static List<Path> list(Path dir) {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(Files::isDirectory).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<Path> walk(Path start) {
        if (!Files.exists(start)) return List.of();
        try (Stream<Path> s = Files.walk(start)) {
            return s.filter(Files::isRegularFile).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Minecraft has no such method: it opens a zip file system for each jar holding pack.mcmeta
     * and returns the folder that holds that file.
     */
    public static List<Path> classpathRoots() {
        List<Path> out = new ArrayList<>();
        try {
            Enumeration<URL> urls = MultiPackResourceManager.class.getClassLoader().getResources("pack.mcmeta");
            while (urls.hasMoreElements()) {
                URI uri = urls.nextElement().toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                    }
                }
                out.add(Paths.get(uri).getParent());
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list classpath packs", e);
        }
        return out;
    }
}
