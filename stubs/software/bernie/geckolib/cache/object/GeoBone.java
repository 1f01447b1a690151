// Stand-in for GeckoLib's GeoBone.
package software.bernie.geckolib.cache.object;

public class GeoBone {
    private final String name;

    public GeoBone(String name) { this.name = name; }

    public String getName() { return name; }
    /**
     * Fixed rest values; GeckoLib returns each bone's animated transform.
     */
    public float getRotX() { return 0; }
    public float getRotY() { return 0; }
    public float getRotZ() { return 0; }
    public float getPosX() { return 0; }
    public float getPosY() { return 0; }
    public float getPosZ() { return 0; }
    public float getScaleX() { return 1; }
    public float getScaleY() { return 1; }
    public float getScaleZ() { return 1; }
}
