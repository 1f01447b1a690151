// Stand-in for Minecraft's ParticleOptions: a particle kind to spawn.
package net.minecraft.core.particles;

public interface ParticleOptions {}
