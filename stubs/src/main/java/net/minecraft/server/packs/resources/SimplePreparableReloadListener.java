// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.SimplePreparableReloadListener): prepare then apply.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T m_5944_(ResourceManager rm, ProfilerFiller profiler);

    protected abstract void m_5787_(T data, ResourceManager rm, ProfilerFiller profiler);

    @Override
    public void reloadNow(ResourceManager rm) {
        // Runs both steps on the caller's thread, unlike Minecraft's async reload.
        m_5787_(m_5944_(rm, ProfilerFiller.NONE), rm, ProfilerFiller.NONE);
    }
}
