// Stand-in for Pehkui 3.7: one scale of one entity (the target applies at once).
package virtuoel.pehkui.api;

public class ScaleData {
    private float target = 1;

    public void setTargetScale(float targetScale) { target = targetScale; }

    public float getTargetScale() { return target; }
}
