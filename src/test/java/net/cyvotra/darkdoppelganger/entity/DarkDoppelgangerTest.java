/*
 * Runs a boss fight on a test client and checks the voice lines heard, that nothing drops and how
 * saved doppelgangers reload, then where a boss summoned by command appears. The fight summons the
 * boss, stops its AI after 400 ticks and deals fixed damage between tick waits, saving the boss
 * and one clone on the way; the summon check moves the client's player and reads the second
 * entity's place and yaw.
 */
package net.cyvotra.darkdoppelganger.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.*;
import net.cyvotra.darkdoppelganger.client.TestClient;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class DarkDoppelgangerTest {
    /** Heard: the intro, phase changes, three learned attacks, taunts. Saved, it comes back alone; none of its gear drops. */
    @Test
    void bossSpeaksEachLineAndComesBackAsSaved() {
        TestClient t = new TestClient();
        List<String> heard = new ArrayList<>();
        // Only paths beginning "voice." are compared later, with substring(6) cutting off those
        // six characters.
        NeoForge.EVENT_BUS.addListener(PlaySoundEvent.class, e -> heard.add(e.getSound().getLocation().getPath()));
        for (var slot : EquipmentSlot.values()) t.player.setItemSlot(slot, new ItemStack(Items.BOW));
        var boss = t.summon();
        t.tick(400);
        boss.setNoAi(true);
        var hit = t.level.damageSources().playerAttack(t.player);
        var box = boss.getBoundingBox().inflate(8);
        boss.hurt(hit, 1050);
        // clones.get(0) below throws unless a doppelganger flagged isClone is inside the box by
        // now.
        var clones = t.level.getEntitiesOfClass(DarkDoppelgangerEntity.class, box, d -> d.isClone);
        var lone = clones.get(0).saveWithoutId(new CompoundTag());
        clones.forEach(d -> d.hurt(hit, 500));
        t.tick(61);
        // Three sources with four 10-point hits each (melee, indirect magic, melee), so twelve
        // hits in all.
        for (var source : List.of(hit, t.level.damageSources().indirectMagic(t.player, t.player), hit)) {
            for (int i = 0; i < 4; i++) {
                // Zeroing the hurt cooldown lets each of these hits land in full instead of being
                // cut or dropped by the previous one.
                boss.invulnerableTime = 0;
                boss.hurt(source, 10);
            }
        }
        var saved = boss.saveWithoutId(new CompoundTag());
        boss.invulnerableTime = 0;
        boss.hurt(hit, 1300);
        t.tick(2000);
        assertEquals(List.of("intro", "shadow", "predictable", "know_that_move", "still_making_that_mistake", "how_this_ends",
                "too_slow", "your_best", "already_won", "embarrassing_us"),
                heard.stream().filter(s -> s.startsWith("voice.")).map(s -> s.substring(6)).toList());
        boss.hurt(hit, 5000);
        t.tick(20);
        assertEquals(List.of(), t.level.getEntitiesOfClass(ItemEntity.class, box));
        for (var tag : List.of(saved, lone)) {
            var loaded = boss.getType().create(t.level);
            loaded.load(tag);
            t.level.addFreshEntity(loaded);
        }
        var back = t.level.getEntitiesOfClass(DarkDoppelgangerEntity.class, box);
        // back.get(0) is taken as the reloaded boss, whose health must equal the snapshot's Health
        // tag.
        assertEquals(saved.getFloat("Health"), back.get(0).getHealth());
        back.get(0).hurt(hit, 1500);
        t.tick(1);
        assertEquals(back.subList(0, 1), t.level.getEntitiesOfClass(DarkDoppelgangerEntity.class, box));
    }

    /** Typed, then walked on, looking down: the boss enters 14 blocks ahead, facing him. */
    @Test
    void bossEntersAheadOfTheSummoner() {
        TestClient t = new TestClient();
        t.server.getCommands().performPrefixedCommand(t.player.createCommandSourceStack(), "/summondoppelganger");
        // Yaw 0 faces +z and pitch 90 looks straight down, so the expected z is 6.5 + 14 = 20.5.
        t.mc.player.moveTo(0.5, 0, 6.5, 0, 90);
        t.tick(100);
        var boss = t.level.getAllEntities().get(1);
        // Yaw is compared as an absolute value, so 180 and -180 both count as facing the player.
        assertEquals(List.of(0.5, 20.5, 180F), List.of(boss.getX(), boss.getZ(), Math.abs(boss.getYRot())));
    }
}
