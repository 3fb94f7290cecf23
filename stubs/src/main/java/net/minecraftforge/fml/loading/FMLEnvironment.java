// Stand-in for Forge 47 (net.minecraftforge.fml.loading.FMLEnvironment): the physical side, always the client.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
