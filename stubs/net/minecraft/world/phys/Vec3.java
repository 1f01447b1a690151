// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(Vec3 o) { return add(o.x, o.y, o.z); }
    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
    public Vec3 subtract(Vec3 o) { return add(-o.x, -o.y, -o.z); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double horizontalDistance() { return Math.sqrt(x * x + z * z); }
    public double distanceToSqr(Vec3 o) { return subtract(o).lengthSqr(); }
    public double distanceTo(Vec3 o) { return Math.sqrt(distanceToSqr(o)); }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }

    public Vec3 normalize() {
        double len = length();
        return len < 1.0E-4 ? ZERO : scale(1.0 / len);
    }

    /**
     * Uses double trigonometry here; Minecraft uses a float sine lookup table, so its results
     * differ slightly.
     */
    public static Vec3 directionFromRotation(float pitch, float yaw) {
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(-yaw);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /**
     * Uses ==, so 0.0 equals -0.0 and NaN never matches; Minecraft's Double.compare does the
     * reverse.
     */
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return String.format("(%.2f, %.2f, %.2f)", x, y, z); }
}
