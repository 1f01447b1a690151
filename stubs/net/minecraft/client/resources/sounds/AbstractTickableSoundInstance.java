// Stand-in for Minecraft's AbstractTickableSoundInstance.
package net.minecraft.client.resources.sounds;

public abstract class AbstractTickableSoundInstance extends SoundInstance {
    private boolean stopped;

    /**
     * The source and random are dropped here; Minecraft keeps both.
     */
    protected AbstractTickableSoundInstance(net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, net.minecraft.util.RandomSource random) { super(sound); }
    public boolean isStopped() { return stopped; }
    protected final void stop() { stopped = true; }
    public abstract void tick();
}
