package net.cyvotra.darkdoppelganger.client;

import java.util.ArrayList;
import java.util.List;

import net.cyvotra.darkdoppelganger.registry.SoundRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;

/**
 * The cutscene's sound bed: a looping wind bed, wind gusts at fixed cue ticks and a layered drone
 * early in the intro.
 *
 * <p>Sounds are played locally, relative to the listener and without attenuation, so they sound
 * the same wherever the watcher stands.</p>
 */
final class CutsceneSounds {

    // Key moments on the timeline, in ticks into the intro.
    private static final int BOSS_SHOT = 100;
    /**
     * BOSS_SHOT through END (397) mark the intro's beats; END is also where the wind envelope's
     * last point sits.
     */
    private static final int LINE = 150;
    private static final int PLAYER_SHOT = 255;
    private static final int BOTH_SHOT = 307;
    private static final int END = 397;

    // Wind gain envelope: WIND_GAIN[i] is reached at WIND_TICKS[i], linearly interpolated between
    // points and held at the last value afterwards.
    private static final int[] WIND_TICKS = {0, 30, 68, 86, 100, 156, 239, 251, 277, 299, 307, 341, 377, 397};
    private static final float[] WIND_GAIN = {
            0.0F, 0.5F, 0.55F, 0.85F, 0.55F, 0.28F, 0.28F, 0.70F, 1.0F, 0.75F, 0.95F, 0.80F, 0.75F, 0.45F};

    // Ticks at which an extra one-shot wind gust is started on top of the bed.
    private static final int[] GUST_TICKS = {86, 251, 307};

    // The drone swells from DRONE_START and is cut off at DRONE_END, played as several layers.
    private static final int DRONE_START = 20;
    private static final int DRONE_END = 100;
    private static final int DRONE_LAYERS = 3;

    private static final int FADE_OUT_TICKS = 30;

    /**
     * Layers started since the last start(), so stopAll() can silence them. Finished layers are
     * pruned whenever a new one is played.
     */
    private static final List<Layer> PLAYING = new ArrayList<>();
    /**
     * Intro tick at which end() was first called, or -1 while the intro is still running.
     */
    private static int endedAt = -1;

    private CutsceneSounds() {
    }

    static void start() {
        // Stops layers left from an earlier run so a restart does not stack a second wind bed.
        stopAll();
        // Must be reset before playing, or the new layers would start inside the old fade-out.
        endedAt = -1;
        play(new Layer(SoundRegistry.CUTSCENE_WIND_BED.get(), false, 0, true));
        play(new Layer(SoundRegistry.CUTSCENE_WIND.get(), false, 0, false));
    }

    /** Starts the drone and gust layers at their cue ticks. */
    static void tick(int introTick) {
        // Cues match on exact ticks, so each tick value must be passed exactly once; a skipped
        // tick loses its cue.
        if (introTick == DRONE_START) {
            for (int i = 0; i < DRONE_LAYERS; i++) {
                play(new Layer(SoundRegistry.CUTSCENE_DRONE.get(), true, introTick, false));
            }
        }
        for (int gust : GUST_TICKS) {
            if (introTick == gust) {
                play(new Layer(SoundRegistry.CUTSCENE_WIND.get(), false, introTick, false));
            }
        }
    }

    static void end(int introTick) {
        // Only the first call counts, so repeated calls do not restart the fade.
        if (endedAt < 0) {
            endedAt = introTick;
        }
    }

    private static void stopAll() {
        for (Layer layer : PLAYING) {
            Minecraft.getInstance().getSoundManager().stop(layer);
        }
        PLAYING.clear();
    }

    private static void play(Layer layer) {
        // Drops finished layers so the list does not grow with every gust.
        PLAYING.removeIf(AbstractTickableSoundInstance::isStopped);
        PLAYING.add(layer);
        Minecraft.getInstance().getSoundManager().play(layer);
    }

    private static float windGain(int tick) {
        if (tick >= WIND_TICKS[WIND_TICKS.length - 1]) {
            return WIND_GAIN[WIND_GAIN.length - 1];
        }
        for (int i = 1; i < WIND_TICKS.length; i++) {
            if (tick < WIND_TICKS[i]) {
                // For example, tick 115 lies between 100 (0.55) and 156 (0.28): s = 15/56 ≈ 0.27,
                // giving gain ≈ 0.48.
                float s = (float) (tick - WIND_TICKS[i - 1]) / (WIND_TICKS[i] - WIND_TICKS[i - 1]);
                return Mth.lerp(s, WIND_GAIN[i - 1], WIND_GAIN[i]);
            }
        }
        // Not reached while WIND_TICKS ascends, since ticks at or past its last entry return
        // above.
        return 0.0F;
    }

    // Swells along a power curve over 72 ticks from DRONE_START, then drops to silence over the
    // last three ticks before DRONE_END.
    private static float droneGain(int tick) {
        // For example, tick 56 gives s = 0.5 and gain ≈ 0.22. Full gain arrives at tick 92, and
        // tick 98 is cut to two thirds.
        float s = Mth.clamp((tick - DRONE_START) / 72.0F, 0.0F, 1.0F);
        return (float) Math.pow(s, 2.2) * Mth.clamp((DRONE_END - tick) / 3.0F, 0.0F, 1.0F);
    }

    private static final class Layer extends AbstractTickableSoundInstance {
        private final boolean drone;
        private final int startTick;
        private int age;

        Layer(SoundEvent event, boolean drone, int startTick, boolean loop) {
            super(event, SoundSource.AMBIENT, SoundInstance.createUnseededRandom());
            this.drone = drone;
            this.startTick = startTick;
            this.looping = loop;
            this.relative = true;
            this.attenuation = SoundInstance.Attenuation.NONE;
            this.volume = gain(startTick);
        }

        private float gain(int tick) {
            float gain = drone ? droneGain(tick) : windGain(tick);
            if (endedAt >= 0) {
                // After end(), gain falls linearly to zero over FADE_OUT_TICKS; 15 ticks after
                // ending it is halved. Math.max keeps it from going negative.
                gain *= 1.0F - (tick - endedAt) / (float) FADE_OUT_TICKS;
            }
            return Math.max(0.0F, gain);
        }

        @Override
        public boolean canStartSilent() {
            // A layer may begin at zero gain; tick() raises its volume afterwards.
            return true;
        }

        @Override
        public void tick() {
            // The layer's intro time is its start tick plus the number of times it has been
            // ticked, counted independently of the caller's intro tick.
            int tick = startTick + (++age);
            // Drones stop at DRONE_END. Wind layers stop only once the fade after end() has run
            // out, so the looping bed plays until then.
            boolean over = drone ? tick >= DRONE_END : endedAt >= 0 && tick - endedAt >= FADE_OUT_TICKS;
            if (over) {
                stop();
                return;
            }
            volume = gain(tick);
        }
    }
}
