// Stand-in for NeoForge's SelectMusicEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.sounds.SoundEvent;

public class SelectMusicEvent extends net.neoforged.bus.api.Event implements net.neoforged.bus.api.ICancellableEvent {
    private SoundEvent music;

    public SelectMusicEvent(SoundEvent music) { this.music = music; }
    public SoundEvent getMusic() { return music; }
    public void overrideMusic(SoundEvent music) { this.music = music; setCanceled(true); }
}
