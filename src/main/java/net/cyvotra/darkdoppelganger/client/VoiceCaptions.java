/*
 * Shows a centered caption for the mod's voice sounds. The play-sound event matches a sound whose
 * path starts with "voice." in the mod's namespace to a known line, stores its translatable
 * subtitle and resets the shared age counter. Each client tick advances age while a world is
 * loaded and the game is not paused, and clears the caption once age passes the line's word end
 * plus the linger time. Rendering and speaking() read that same state to fade the text in and out
 * and to report the talking window.
 */
package net.cyvotra.darkdoppelganger.client;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Captions for the mod's voice lines. When a known voice sound plays, its translatable subtitle is
 * shown centered on screen, fading in and out on the game clock.
 */
@EventBusSubscriber(modid = "darkdoppelganger", value = Dist.CLIENT)
public final class VoiceCaptions {

    // Tick at which the last word of each voice line ends.
    private static final String PREFIX = "voice.";
    private static final int WORDS_START = 9;
    /**
     * Keys are the sound path after the prefix; a voice sound whose line is missing here gets no
     * caption.
     */
    private static final Map<String, Integer> WORDS_END = Map.of(
            "intro", 89, "predictable", 46, "know_that_move", 42, "still_making_that_mistake", 47,
            "too_slow", 63, "your_best", 40, "already_won", 56, "how_this_ends", 60,
            "embarrassing_us", 63, "shadow", 84);
    /**
     * Ticks the caption stays after the last word; for "intro" (89) it is cleared when age reaches
     * 102.
     */
    private static final int LINGER = 12;
    /**
     * Length of each fade ramp and of the grace period in speaking().
     */
    private static final int FADE_TICKS = 4;
    /**
     * RGB only; the alpha byte is OR'd in at draw time.
     */
    private static final int TEXT_COLOR = 0x00E9DDFF;
    /**
     * Pixels between the bottom of the screen and the bottom of the caption block on the normal
     * HUD.
     */
    private static final int HUD_CLEARANCE = 84;

    @Nullable
    private static Component caption;
    /**
     * Unpaused client ticks since the current line started.
     */
    private static int age;
    private static int wordsEnd;

    private VoiceCaptions() {
    }

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        if (sound == null) {
            return;
        }
        ResourceLocation id = sound.getLocation();
        if (!"darkdoppelganger".equals(id.getNamespace()) || !id.getPath().startsWith(PREFIX)) {
            return;
        }
        String line = id.getPath().substring(PREFIX.length());
        Integer end = WORDS_END.get(line);
        if (end == null) {
            return;
        }
        // A new line replaces any caption still shown and restarts its timing.
        caption = Component.translatable("subtitles.darkdoppelganger.voice." + line);
        age = 0;
        wordsEnd = end;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (caption == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            // Leaving the world drops any caption.
            caption = null;
            return;
        }
        if (mc.isPaused()) {
            return;
        }
        if (++age > wordsEnd + LINGER) {
            caption = null;
        }
    }

    /** True while a line is being spoken, up to a few ticks past its last word. */
    public static boolean speaking() {
        // For "intro" this holds through age 93, while the caption itself stays up until age 102.
        return caption != null && age <= wordsEnd + FADE_TICKS;
    }

    /** Draws the caption on the HUD, except while the cutscene is active. */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (CutsceneClient.isActive()) {
            return;
        }
        render(event.getGuiGraphics(), event.getPartialTick().getGameTimeDeltaPartialTick(false), false);
    }

    /** Draws the current caption, either above the HUD or inside the cutscene's lower bar. */
    static void render(GuiGraphics graphics, float partialTick, boolean inLetterbox) {
        Component line = caption;
        if (line == null) {
            return;
        }
        float shown = age + partialTick;
        // Fade-in starts 7 ticks in and is full at 11, so at 9 alpha is 0.5; fade-out for a word
        // end of 40 reaches zero at 52, giving 0.5 at 50.
        float alpha = Math.min(fade(shown - 7.0F), fade(wordsEnd + LINGER - shown));
        if (alpha <= 0.02F) {
            return;
        }
        Font font = Minecraft.getInstance().font;
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();
        // Rows wrap at the screen width minus 40, but never narrower than 80 pixels.
        List<FormattedCharSequence> rows = font.split(line, Math.max(80, width - 40));
        int rowHeight = font.lineHeight + 3;
        int blockHeight = rows.size() * rowHeight;
        // In the letterbox the block is centered on a point 5.5% of the screen height above the
        // bottom.
        int top = inLetterbox
                ? height - Math.round(height * 0.055F) - blockHeight / 2
                : height - HUD_CLEARANCE - blockHeight;
        int textAlpha = Math.max(4, Math.round(alpha * 255.0F));
        // The backing box peaks at 140 of 255 alpha, so it never hides the scene fully.
        int boxAlpha = Math.round(alpha * 140.0F);
        for (int i = 0; i < rows.size(); i++) {
            FormattedCharSequence row = rows.get(i);
            int rowWidth = font.width(row);
            int x = (width - rowWidth) / 2;
            int y = top + i * rowHeight;
            // Black box padded 4 pixels at the sides, 2 above and 1 below each row.
            graphics.fill(x - 4, y - 2, x + rowWidth + 4, y + font.lineHeight + 1, boxAlpha << 24);
            graphics.drawString(font, row, x, y, (textAlpha << 24) | TEXT_COLOR, true);
        }
    }

    private static float fade(float ticks) {
        return Mth.clamp(ticks / FADE_TICKS, 0.0F, 1.0F);
    }
}
