// Stand-in for Minecraft's ParticleTypes: the particles the mod names.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final ParticleOptions WHITE_ASH = new ParticleOptions() {};
}
