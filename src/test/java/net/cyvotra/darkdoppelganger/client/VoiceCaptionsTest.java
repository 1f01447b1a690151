/*
 * Plays a voice line to the client and checks, age by age, when its caption shows, when it counts
 * as speaking, the exact row drawn and its fade, and that the intro line wraps inside the
 * cutscene's lower bar.
 */
package net.cyvotra.darkdoppelganger.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.cyvotra.darkdoppelganger.network.CutscenePayloads;
import net.cyvotra.darkdoppelganger.registry.SoundRegistry;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class VoiceCaptionsTest {
    TestClient t = new TestClient();

    /**
     * Renders a frame, then keeps the drawn entries that carry text.
     */
    List<Drawn> rows() {
        t.mc.renderFrame(0);
        return net.minecraft.client.gui.GuiGraphics.DRAWN.stream().filter(d -> d.text() != null).toList();
    }

    @Test
    void voiceLinesAreCaptioned() {
        // Played with no excluded player, 5 blocks along +Z from the origin.
        t.level.playSound(null, 0, 0, 5, SoundRegistry.VOICE_TOO_SLOW.get(), SoundSource.HOSTILE, 1, 1);
        for (int age = 1; age < 77; age++) {
            t.tick(1);
            var rows = rows();
            // Shown 8 to 63 + 12, spoken to 63 + 4.
            assertEquals(age > 7 && age < 75, !rows.isEmpty());
            // Speaking ends after age 67 while the caption stays to 74, fading: at 73 its alpha is
            // below 255.
            assertEquals(age < 68, VoiceCaptions.speaking());
            if (age == 40) assertEquals(new Drawn("Too slow. I know what you'll do before you do.", 102, 174, 378, 183, 0xFFE9DDFF), rows.get(0));
            if (age == 73) assertTrue(rows.get(0).color() >>> 24 < 255);
        }
        PacketDistributor.sendToPlayer(t.player, new CutscenePayloads.Start(0, 0, 14, 397, 86));
        t.level.playSound(null, 0, 0, 5, SoundRegistry.VOICE_INTRO.get(), SoundSource.HOSTILE, 1, 1);
        t.tick(20);
        // Wrapped to two rows in the lower bar.
        assertEquals(List.of(243, 255), rows().stream().map(Drawn::y1).toList());
    }
}
