// Stand-in for Minecraft's SimpleSoundInstance (skeleton).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random, double x, double y, double z) {
        this.sound = sound;
    }

    @Override public ResourceLocation getLocation() { return sound.getLocation(); }
}
