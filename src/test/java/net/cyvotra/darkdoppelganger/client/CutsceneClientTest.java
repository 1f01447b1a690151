/*
 * Plays the whole intro on one client while the test holds forward, attack and a hotbar key and
 * turns the mouse each tick. From drawn frames and the camera it checks that input is swallowed,
 * that the letterbox, flash, field of view and cuts run on schedule, and that the client is put
 * back on each of four ways out.
 */
package net.cyvotra.darkdoppelganger.client;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;
import java.util.*;
import net.cyvotra.darkdoppelganger.network.CutscenePayloads;
import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

class CutsceneClientTest {
    @Test
    void introPlaysOnTheClientAndRestoresIt() {
        TestClient t = new TestClient();
        // The boss spot TestClient.summon gives, with the 397-tick length and tick 86 also passed
        // to the tracker; it must survive a codec round trip.
        var start = new CutscenePayloads.Start(0.5, 0, 14.5, 397, 86);
        var codec = NetworkRegistry.<CutscenePayloads.Start>get(CutscenePayloads.Start.TYPE).codec();
        var buf = Unpooled.buffer();
        codec.encode(buf, start);
        assertEquals(start, codec.decode(buf));
        var o = t.mc.options;
        // Set beforehand so the test can check at the end that this camera type, not a default,
        // comes back.
        o.setCameraType(CameraType.THIRD_PERSON_BACK);
        var boss = t.summon();
        var player = t.mc.player;
        List<Vec3> lenses = new ArrayList<>(List.of(t.mc.getCameraEntity().position()));
        List<Double> fov = new ArrayList<>();
        int[] bar = new int[397];
        int mirroredAt = 0;
        Set<Integer> flashes = new HashSet<>();
        o.keyUp.setDown(true);
        for (int tick = 1; tick < 397; tick++) {
            o.keyAttack.setDown(tick % 2 == 0);
            o.keyHotbarSlots[0].setDown(tick % 2 == 0);
            t.tick(1);
            t.mc.turn(300, 100);
            assertFalse(t.mc.scroll() || player.swinging || o.keyHotbarSlots[0].consumeClick());
            assertEquals(0, player.getYRot(), 0.5); // facing the boss
            if (mirroredAt == 0 && boss.isMirrored()) mirroredAt = tick;
            t.mc.renderFrame(0);
            for (var d : GuiGraphics.DRAWN) {
                if (d.color() == 0xFF000000 && d.y1() == 0) bar[tick] = d.y2();
                if ((d.color() & 0xFFFFFF) == 0xE4D8FF) flashes.add(tick - mirroredAt);
            }
            // ArrayList.add always returns true, so each listed tick logs both fov and camera
            // position: lenses index 1 to 7 are ticks 99, 100, 254, 255, 306, 307, 396, after the
            // pre-intro position at 0.
            if (Set.of(99, 100, 254, 255, 306, 307, 396).contains(tick) && fov.add(t.mc.fov)) lenses.add(t.mc.getCameraEntity().position());
        }
        assertEquals(new Vec3(0.5, 0, 0.5), player.position());
        assertEquals(List.of(40.0, 32.0, 32.0, 32.0, 32.0, 40.0, 40.0), fov);
        // Index 3 is tick 254, near the boss's eyes, and index 4 is tick 255, near the player's: a
        // cut between them.
        assertTrue(lenses.get(3).distanceTo(boss.getEyePosition()) < 3 && lenses.get(4).distanceTo(player.getEyePosition()) < 3);
        assertArrayEquals(new int[] {15, 30, 30, 15}, new int[] {bar[15], bar[30], bar[200], bar[382]});
        assertEquals(Set.of(0, 1, 2, 3, 4, 5), flashes);
        assertFalse(t.mc.level.particles.isEmpty());
        for (Vec3 ash : t.mc.level.particles) for (Vec3 lens : lenses) assertTrue(ash.distanceTo(lens) > 2.98);
        for (Runnable exit : List.<Runnable>of(() -> t.tick(1), () -> PacketDistributor.sendToPlayer(t.player, new CutscenePayloads.End()),
                () -> t.mc.join(t.player), t.mc::disconnect)) {
            if (!CutsceneClient.isActive()) PacketDistributor.sendToPlayer(t.player, start);
            assertTrue(o.hideGui);
            exit.run();
            assertFalse(CutsceneClient.isActive() || o.hideGui);
            assertEquals(CameraType.THIRD_PERSON_BACK, o.getCameraType());
            assertSame(t.mc.player, t.mc.getCameraEntity());
        }
    }
}
