// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    public static final float RAD_TO_DEG = 180.0F / (float) Math.PI;

    private Mth() {}

    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static int clamp(int v, int lo, int hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    /**
     * This is exact Math.atan2, while Minecraft's Mth.atan2 uses a table-based approximation, so
     * results can differ slightly.
     */
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static int floor(double v) { return (int) Math.floor(v); }

    public static float wrapDegrees(float deg) {
        float w = deg % 360.0F;
        if (w >= 180.0F) w -= 360.0F;
        if (w < -180.0F) w += 360.0F;
        return w;
    }

    public static float rotLerp(float t, float from, float to) { return from + t * wrapDegrees(to - from); }
    public static int nextInt(RandomSource random, int lo, int hi) { return lo >= hi ? lo : lo + random.nextInt(hi - lo + 1); }
}
