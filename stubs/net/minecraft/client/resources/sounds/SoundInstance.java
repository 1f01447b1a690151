// Stand-in for Minecraft's SoundInstance.
package net.minecraft.client.resources.sounds;

/**
 * An abstract class here; in Minecraft SoundInstance is an interface.
 */
public abstract class SoundInstance {
    public enum Attenuation { NONE }
    private final net.minecraft.resources.ResourceLocation location;
    protected float volume = 1;
    protected boolean looping, relative;
    protected Attenuation attenuation;

    SoundInstance(net.minecraft.sounds.SoundEvent sound) { location = sound.getLocation(); }
    public static net.minecraft.util.RandomSource createUnseededRandom() { return net.minecraft.util.RandomSource.create(); }
    public net.minecraft.resources.ResourceLocation getLocation() { return location; }
    public float getVolume() { return volume; }
    public boolean canStartSilent() { return false; }
}
