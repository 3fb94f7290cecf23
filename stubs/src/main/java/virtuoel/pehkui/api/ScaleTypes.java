// Stand-in for Pehkui 3.7: the built-in scale types.
package virtuoel.pehkui.api;

/**
 * Holds scale types as constants made from names alone, unlike Pehkui, which builds and registers
 * each one.
 */
public class ScaleTypes {
    public static final ScaleType BASE = new ScaleType("base"),
        WIDTH = new ScaleType("width"),
        HEIGHT = new ScaleType("height"),
        MODEL_WIDTH = new ScaleType("model_width"),
        MODEL_HEIGHT = new ScaleType("model_height"),
        HITBOX_WIDTH = new ScaleType("hitbox_width"),
        HITBOX_HEIGHT = new ScaleType("hitbox_height"),
        EYE_HEIGHT = new ScaleType("eye_height"),
        REACH = new ScaleType("reach"),
        BLOCK_REACH = new ScaleType("block_reach"),
        ENTITY_REACH = new ScaleType("entity_reach"),
        MOTION = new ScaleType("motion"),
        JUMP_HEIGHT = new ScaleType("jump_height"),
        STEP_HEIGHT = new ScaleType("step_height"),
        FALLING = new ScaleType("falling"),
        MINING_SPEED = new ScaleType("mining_speed"),
        ATTACK = new ScaleType("attack"),
        DEFENSE = new ScaleType("defense"),
        HEALTH = new ScaleType("health"),
        KNOCKBACK = new ScaleType("knockback"),
        VISIBILITY = new ScaleType("visibility"),
        THIRD_PERSON = new ScaleType("third_person");
}
