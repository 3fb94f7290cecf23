// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.attributes.Attribute): a named numeric attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double m_22082_() { return defaultValue; }
    public String m_22087_() { return descriptionId; }
    /**
     * Ignores the flag, unlike Minecraft, which records whether the attribute syncs.
     */
    public Attribute m_22084_(boolean syncable) { return this; }
    /** sanitizeValue: keeps a computed value in range. */
    public double m_6740_(double value) { return value; }
    @Override public String toString() { return descriptionId; }
}
