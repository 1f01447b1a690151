/*
 * Drives one client from summon to well after the boss is gone, and checks that the boss track
 * replaces vanilla music, restarts when stopped, ducks under a voice line and ends with the boss.
 */
package net.cyvotra.darkdoppelganger.client;

import static org.junit.jupiter.api.Assertions.*;

import net.cyvotra.darkdoppelganger.registry.SoundRegistry;
import net.minecraft.sounds.SoundSource;
import org.junit.jupiter.api.Test;

class BossMusicHandlerTest {
    @Test
    void bossMusicPlaysThroughTheFight() {
        TestClient t = new TestClient();
        t.tick(20);
        assertNotNull(t.mc.music);
        var boss = t.summon();
        t.tick(20);
        assertNull(t.mc.music); // muted by the intro
        assertTrue(t.playing("boss").isEmpty());
        // 20 plus 390 ticks is 410, past the 397-tick intro, so the boss track is now playing.
        t.tick(390);
        boss.setNoAi(true);
        var first = t.playing("boss").get(0);
        t.mc.getSoundManager().stop(first);
        t.tick(10);
        assertNotSame(first, t.playing("boss").get(0)); // restarted
        t.level.playSound(null, 0, 0, 5, SoundRegistry.VOICE_TOO_SLOW.get(), SoundSource.HOSTILE, 1, 1);
        t.tick(10);
        assertEquals(0.32, t.playing("boss").get(0).getVolume(), 0.01); // ducked
        t.tick(100);
        assertTrue(t.playing("boss").get(0).getVolume() > 0.95);
        boss.discard();
        t.tick(10);
        assertTrue(t.playing("boss").isEmpty());
        // 3000 ticks is 150 seconds, short of the 3-minute lower bound.
        t.tick(3000);
        assertNull(t.mc.music); // quiet 3 to 8 minutes
    }
}
