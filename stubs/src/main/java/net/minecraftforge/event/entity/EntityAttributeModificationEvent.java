// Stand-in for Forge 47 (net.minecraftforge.event.entity.EntityAttributeModificationEvent): adds attributes to existing entity types.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    /** Host constructor: additions go straight to DefaultAttributes. */
    public EntityAttributeModificationEvent() {}

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
        DefaultAttributes.addExtra(entityType, attribute, value);
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        add(entityType, attribute, attribute.m_22082_());
    }

    public boolean has(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        return DefaultAttributes.hasAttribute(entityType, attribute);
    }
}
