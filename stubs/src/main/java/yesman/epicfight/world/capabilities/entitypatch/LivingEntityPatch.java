// Stand-in for Epic Fight 20.9: Epic Fight's state of a living entity.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.model.Armature;

public abstract class LivingEntityPatch<T extends LivingEntity> {
    private final Armature armature = new Armature(Armature.BIPED);

    protected LivingEntityPatch(T original) {}


    public Armature getArmature() { return armature; }
}
