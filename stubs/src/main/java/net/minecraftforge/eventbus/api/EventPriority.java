// Stand-in for Forge EventBus 6 (net.minecraftforge.eventbus.api.EventPriority): listener order, first to last.
package net.minecraftforge.eventbus.api;

/**
 * Forge also has HIGHEST, HIGH and LOW.
 */
public enum EventPriority { NORMAL, LOWEST }
