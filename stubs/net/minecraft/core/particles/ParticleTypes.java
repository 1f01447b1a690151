// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

/**
 * Here WHITE_ASH is a bare ParticleOptions, not a SimpleParticleType.
 */
public final class ParticleTypes {
    private ParticleTypes() {}

    public static final ParticleOptions WHITE_ASH = new ParticleOptions() {};
}
