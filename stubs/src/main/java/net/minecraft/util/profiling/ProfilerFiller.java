// Stand-in for Minecraft 1.20.1 (net.minecraft.util.profiling.ProfilerFiller): profiler handed to reload listeners (host: no-op).
package net.minecraft.util.profiling;

/**
 * Declares no methods, unlike Minecraft's profiler with push and pop.
 */
public interface ProfilerFiller {
    ProfilerFiller NONE = new ProfilerFiller() {
    };
}
