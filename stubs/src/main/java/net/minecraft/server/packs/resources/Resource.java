// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.Resource): one file inside a pack.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class Resource {
    private final String packId;
    private final Path file;

    public Resource(String packId, Path file) {
        this.packId = packId;
        this.file = file;
    }

    public InputStream open() throws IOException { return Files.newInputStream(file); }

    public String sourcePackId() { return packId; }
}
