// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener): reads data/<ns>/<dir>/**.json with Gson.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOG = LoggerFactory.getLogger("SimpleJsonResourceReloadListener");
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> m_5944_(ResourceManager rm, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> out = new HashMap<>();
        rm.listResources(directory, id -> id.m_135815_().endsWith(".json")).forEach((file, res) -> {
            String p = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), p.substring(directory.length() + 1, p.length() - 5));
            try (JsonReader in = new JsonReader(new InputStreamReader(res.open(), StandardCharsets.UTF_8))) {
                in.setLenient(false);
                JsonElement json = gson.getAdapter(JsonElement.class).read(in);
                // Trailing content after the value is rejected here; Minecraft's reader stops
                // after the first value.
                if (json == null || in.peek() != JsonToken.END_DOCUMENT) throw new JsonParseException("not a single JSON value");
                out.put(id, json);
            } catch (Exception e) {
                LOG.error("Couldn't parse data file {} from {}: {}", id, file, e.toString());
            }
        });
        return out;
    }
}
