/*
 * Summons the boss with four players of differing reach and checks which become viewers, that
 * viewers take only some damage, and that viewing ends on a late move, death, respawn, dimension
 * change, disconnect or server stop.
 */
package net.cyvotra.darkdoppelganger.cutscene;

import static net.cyvotra.darkdoppelganger.cutscene.CutsceneTracker.isWatching;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.cyvotra.darkdoppelganger.client.*;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class CutsceneTrackerTest {
    @Test
    void viewersAreProtectedUntilReleased() {
        TestClient t = new TestClient();
        var p = t.player;
        // far stands at x -49.5, well away; walled at x 6.5 sits behind the stone wall across z 5
        // built below, between it and the boss at z 14.5.
        var far = t.addPlayer(-50);
        var walled = t.addPlayer(6);
        var fake = net.neoforged.neoforge.common.util.FakePlayerFactory.get(t.level, new com.mojang.authlib.GameProfile(UUID.randomUUID(), "f"));
        t.level.addNewPlayer(fake);
        for (var b : BlockPos.betweenClosed(new BlockPos(3, 0, 5), new BlockPos(9, 3, 5))) t.stone(b);
        var boss = t.summon();
        var ds = t.level.damageSources();
        assertTrue(isWatching(p));
        assertFalse(isWatching(far) || isWatching(walled) || isWatching(fake));
        // Generic damage leaves a viewer at 20 health, but falling out of the world still takes 5.
        p.hurt(ds.generic(), 5);
        assertEquals(20, p.getHealth());
        p.hurt(ds.fellOutOfWorld(), 5);
        assertEquals(15, p.getHealth());
        // A move after the 20 settling ticks ends the viewing, on the client too.
        p.teleportTo(0.5, 0, 2.5);
        t.tick(25);
        assertTrue(isWatching(p));
        p.teleportTo(0.5, 0, 4.5);
        t.tick(1);
        assertFalse(isWatching(p) || CutsceneClient.isActive());
        for (Runnable exit : List.<Runnable>of(() -> p.die(ds.generic()),
                () -> NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p)),
                () -> NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(p)), t.mc::disconnect)) {
            // Each exit is tried on a fresh start, so one exit's result cannot carry into the
            // next.
            CutsceneTracker.start(boss, 397, 86, List.of(p));
            assertTrue(isWatching(p));
            exit.run();
            assertFalse(isWatching(p));
        }
        CutsceneTracker.start(boss, 397, 86, List.of(walled));
        t.server.stopServer();
        assertFalse(CutsceneTracker.anyWatching(boss.getUUID(), t.server));
    }
}
