// Stand-in for Minecraft's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

public class SimpleSoundInstance extends SoundInstance {
    public SimpleSoundInstance(net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch, net.minecraft.util.RandomSource random, double x, double y, double z) {
        super(sound);
        // Only the volume is kept; pitch, source and position are dropped.
        this.volume = volume;
    }
}
