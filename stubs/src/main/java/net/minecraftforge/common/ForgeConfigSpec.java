// Stand-in for Forge 47 (net.minecraftforge.common.ForgeConfigSpec): working config spec read from and written to TOML (night-config).
package net.minecraftforge.common;

import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.*;
import com.electronwill.nightconfig.toml.*;
import net.minecraftforge.fml.config.IConfigSpec;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.*;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private static final Logger LOG = LoggerFactory.getLogger("ForgeConfigSpec");
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    // Host: reads the file (invalid TOML is kept as .bak), corrects invalid values to defaults, rewrites it when anything changed.
    @Override
    public void loadHost(Path file) {
        System.setProperty("nightconfig.preserveInsertionOrder", "true");
        try {
            boolean changed = !Files.exists(file);
            CommentedConfig cfg = TomlFormat.newConfig();
            try {
                if (!changed) cfg = new TomlParser().parse(Files.readString(file));
            } catch (ParsingException e) {
                LOG.error("Config {} is not valid TOML ({}); kept as .bak, defaults used", file, e.getMessage());
                Files.copy(file, Path.of(file + ".bak"), StandardCopyOption.REPLACE_EXISTING);
            }
            for (ConfigValue<?> v : values) {
                Object raw = cfg.get(v.path), ok = v.correct(raw);
                if (ok != raw) {
                    if (raw != null) LOG.warn("Config {}: {} = {} corrected to {}", file.getFileName(), String.join(".", v.path), raw, ok);
                    cfg.set(v.path, ok);
                    changed = true;
                }
                v.accept(ok);
                if (v.comment != null) cfg.setComment(v.path, v.comment);
            }
            sectionComments.forEach(cfg::setComment);
            if (changed) {
                Files.createDirectories(file.toAbsolutePath().getParent());
                new TomlWriter().write(cfg, file, WritingMode.REPLACE);
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T holder = consumer.apply(this);
            return Pair.of(holder, new ForgeConfigSpec(List.copyOf(values), sectionComments));
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.addAll(List.of(name.split("\\.")));
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value, String name, String extra) {
            value.path = new ArrayList<>(path);
            value.path.addAll(List.of(name.split("\\.")));
            value.comment = comment == null ? extra : extra == null ? comment : comment + "\n" + extra;
            comment = null;
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(defaultValue), path, null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(defaultValue, min, max), path, "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(defaultValue, min, max), path, "Range: " + min + " ~ " + max);
        }

        // Like Forge: a non-list becomes the default; invalid elements are dropped.
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(defaultValue) {
                @Override
                Object correct(Object raw) {
                    if (!(raw instanceof List<?> list)) return new ArrayList<>(defaultValue);
                    return list.stream().allMatch(elementValidator) ? raw : list.stream().filter(elementValidator).toList();
                }
            }, path, null);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        List<String> path;
        String comment;
        T loaded;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }

        // Returns raw itself when valid, otherwise what to store instead.
        Object correct(Object raw) { return raw == null ? defaultValue : raw; }
        @SuppressWarnings("unchecked")
        void accept(Object stored) { loaded = (T) stored; }
        /**
         * Gives the default before any load, where Forge throws an IllegalStateException because
         * the config is not loaded.
         */
        @Override
        public T get() { return loaded != null ? loaded : defaultValue; }
        public T getDefault() { return defaultValue; }
        // Host: sets the in-memory value, as a loaded file would.
        public void set(T value) { loaded = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }

        @Override
        Object correct(Object raw) { return raw instanceof Boolean ? raw : getDefault(); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Object correct(Object raw) {
            return (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max ? raw : getDefault();
        }
        @Override
        void accept(Object stored) { loaded = ((Number) stored).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Object correct(Object raw) { return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? raw : getDefault(); }
        @Override
        void accept(Object stored) { loaded = ((Number) stored).doubleValue(); }
    }
}
