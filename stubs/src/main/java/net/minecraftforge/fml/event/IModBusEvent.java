// Stand-in for Forge 47 (net.minecraftforge.fml.event.IModBusEvent): marker of mod-bus events.
package net.minecraftforge.fml.event;

public interface IModBusEvent {}
