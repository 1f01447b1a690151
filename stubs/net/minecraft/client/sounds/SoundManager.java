// Stand-in for Minecraft's SoundManager.
package net.minecraft.client.sounds;

import java.util.*;
import java.util.regex.Pattern;
import net.minecraft.client.resources.sounds.*;

public class SoundManager {
    private final Map<String, String> json = new HashMap<>();
    public final List<SoundInstance> playing = new ArrayList<>(); // oldest first

    public void play(SoundInstance sound) {
        sound = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.sound.PlaySoundEvent(sound)).getSound();
        if (sound == null) return;
        var id = sound.getLocation();
        String known = json.computeIfAbsent(id.getNamespace(), n -> {
            var in = SoundManager.class.getResourceAsStream("/assets/" + n + "/sounds.json");
            return in == null ? "" : new Scanner(in).useDelimiter("\\A").next();
        });
        // A sound event is a key whose value is an object.
        if (!Pattern.compile("\"" + Pattern.quote(id.getPath()) + "\"\\s*:\\s*\\{").matcher(known).find()) {
            com.mojang.logging.LogUtils.getLogger().warn("Unable to play unknown soundEvent: {}", id);
        } else if (sound.getVolume() > 0 || sound.canStartSilent()) playing.add(sound);
    }

    public void tick() {
        playing.removeIf(s -> {
            // Sounds that are not tickable drop out on the next tick here; Minecraft keeps them
            // until their audio finishes.
            if (!(s instanceof AbstractTickableSoundInstance t)) return true;
            t.tick();
            return t.isStopped();
        });
    }

    public void stop(SoundInstance sound) { playing.remove(sound); }
    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }
}
