// Stand-in for Forge 47: fired at each stage of drawing the level.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack pose;
    private final float partialTick;
    private final Camera camera;

    /** Host constructor. */
    public RenderLevelStageEvent(Stage stage, PoseStack pose, float partialTick, Camera camera) { this.stage = stage; this.pose = pose; this.partialTick = partialTick; this.camera = camera; }

    public Stage getStage() { return stage; }
    public float getPartialTick() { return partialTick; }
    public Camera getCamera() { return camera; }
    public PoseStack getPoseStack() { return pose; }

    public static class Stage {
        /**
         * Only four stages exist here; Forge defines more, such as AFTER_SKY.
         */
        public static final Stage AFTER_ENTITIES = new Stage(), AFTER_BLOCK_ENTITIES = new Stage(), AFTER_PARTICLES = new Stage(), AFTER_LEVEL = new Stage();
        /** Host: the stages in drawing order. */
        public static final List<Stage> ALL = List.of(AFTER_ENTITIES, AFTER_BLOCK_ENTITIES, AFTER_PARTICLES, AFTER_LEVEL);
    }
}
