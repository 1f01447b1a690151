package net.cyvotra.darkdoppelganger.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.*;
import net.cyvotra.darkdoppelganger.client.TestClient;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class DarkDoppelgangerVoiceTest {
    /** Heard on the client: the intro, phase changes, three learned attacks in turn, then the taunts. */
    @Test
    void bossSpeaksEachLineAtItsMoment() {
        TestClient t = new TestClient();
        List<String> heard = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(PlaySoundEvent.class, e -> heard.add(e.getSound().getLocation().getPath()));
        var boss = t.summon();
        t.tick(400);
        boss.setNoAi(true);
        var hit = t.level.damageSources().playerAttack(t.player);
        boss.hurt(hit, 1050);
        t.level.getEntitiesOfClass(DarkDoppelgangerEntity.class, boss.getBoundingBox().inflate(8), d -> d.isClone).forEach(d -> d.discard());
        t.tick(61);
        for (var source : List.of(hit, t.level.damageSources().indirectMagic(t.player, t.player), hit)) {
            for (int i = 0; i < 4; i++) {
                boss.invulnerableTime = 0;
                boss.hurt(source, 10);
            }
        }
        boss.invulnerableTime = 0;
        boss.hurt(hit, 1300);
        t.tick(2000);
        assertEquals(List.of("intro", "shadow", "predictable", "know_that_move", "still_making_that_mistake", "how_this_ends",
                "too_slow", "your_best", "already_won", "embarrassing_us"),
                heard.stream().filter(s -> s.startsWith("voice.")).map(s -> s.substring(6)).toList());
    }
}
