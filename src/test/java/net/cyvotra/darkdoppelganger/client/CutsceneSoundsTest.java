/*
 * Starts the intro sounds with a bare Start payload and no boss, then checks when gusts and drones
 * begin, the bed's volume along the way, and that an End fades everything out within 30 ticks.
 */
package net.cyvotra.darkdoppelganger.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.cyvotra.darkdoppelganger.network.CutscenePayloads;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class CutsceneSoundsTest {
    TestClient t = new TestClient();

    @Test
    void soundBedFollowsTheIntro() {
        PacketDistributor.sendToPlayer(t.player, new CutscenePayloads.Start(0, 0, 14, 397, 86));
        // The wind count of 2 is the bed plus one gust, as the path match is by prefix.
        assertEquals(2, t.playing("cutscene_wind").size());
        assertEquals(1, t.playing("cutscene_wind_bed").size());
        List<Integer> gusts = new ArrayList<>();
        for (int tick = 1; tick < 321; tick++) {
            int winds = t.playing("cutscene_wind").size();
            t.tick(1);
            if (t.playing("cutscene_wind").size() > winds) gusts.add(tick);
            if (tick == 15) assertEquals(0.25, t.playing("cutscene_wind_bed").get(0).getVolume(), 1e-4);
            // Three drones start together on tick 20, none before.
            if (tick == 19 || tick == 20) assertEquals(tick == 20 ? 3 : 0, t.playing("cutscene_drone").size());
        }
        // The first gust comes on tick 86, the payload's last value.
        assertEquals(List.of(86, 251, 307), gusts);
        assertTrue(t.playing("cutscene_drone").isEmpty());
        PacketDistributor.sendToPlayer(t.player, new CutscenePayloads.End());
        t.tick(15);
        // Half the envelope at 335, 15 ticks into the fade.
        assertEquals((0.95 - 0.15 * 28 / 34) / 2, t.playing("cutscene_wind_bed").get(0).getVolume(), 1e-4);
        t.tick(15);
        assertTrue(t.mc.getSoundManager().playing.isEmpty());
    }
}
