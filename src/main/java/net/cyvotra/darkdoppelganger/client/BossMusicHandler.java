/*
 * Plays a looping boss track on the client while a living Dark Doppelganger that is past its intro
 * is near the player. It also silences vanilla music during intros, during fights and for a random
 * quiet spell after a fight ends. Every client tick counts the quiet timer down, and every tenth
 * game tick a scan of nearby entities refreshes the static flags that onSelectMusic reads.
 */
package net.cyvotra.darkdoppelganger.client;

import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.cyvotra.darkdoppelganger.registry.SoundRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.SelectMusicEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "darkdoppelganger", value = Dist.CLIENT)
public final class BossMusicHandler {

    private static final double RANGE = 80.0;
    private static final int SCAN_INTERVAL = 10;
    private static final float DUCKED = 0.32f;
    private static final int QUIET_MIN = 3600; // 3 min
    private static final int QUIET_MAX = 9600; // 8 min

    @Nullable private static BossMusic music;
    private static boolean fightNearby;
    private static boolean introNearby;
    private static int quietTicks;
    private static final RandomSource RANDOM = RandomSource.create();

    private BossMusicHandler() { }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no world or player, all state is reset and the track is stopped, so nothing carries
        // into the next world.
        if (mc.level == null || mc.player == null) {
            fightNearby = false;
            introNearby = false;
            quietTicks = 0;
            stopMusic(mc);
            return;
        }

        // The quiet timer does not advance while the game is paused.
        if (quietTicks > 0 && !mc.isPaused()) quietTicks--;

        // Scans run only when game time is a multiple of 10, which is twice a second at 20 ticks
        // per second.
        if (mc.level.getGameTime() % SCAN_INTERVAL != 0) return;
        boolean wasNearby = fightNearby;

        boolean fight = false, intro = false;
        // The player's box is grown by 80 blocks on every side, and dead entities are filtered
        // out.
        for (DarkDoppelgangerEntity doppel : mc.level.getEntitiesOfClass(
                DarkDoppelgangerEntity.class,
                mc.player.getBoundingBox().inflate(RANGE),
                LivingEntity::isAlive)) {
            // A doppelganger in its intro sets only the intro flag, so both flags can be true when
            // several are nearby.
            if (doppel.isInIntro()) intro = true;
            else fight = true;
        }
        fightNearby = fight;
        introNearby = intro;

        // Fight just ended -> stop boss music and keep vanilla music silent for a random while
        if (wasNearby && !fightNearby) {
            stopMusic(mc);
            // Mth.nextInt is inclusive, which gives 3600 to 9600 ticks, or 3 to 8 minutes at 20
            // ticks per second.
            quietTicks = Mth.nextInt(RANDOM, QUIET_MIN, QUIET_MAX);
        }

        // A fresh instance replaces one the sound manager no longer reports as active, so a
        // stopped track restarts at the next scan.
        if (fightNearby && (music == null || !mc.getSoundManager().isActive(music))) {
            music = new BossMusic();
            mc.getSoundManager().play(music);
        }
    }

    private static void stopMusic(Minecraft mc) {
        if (music != null) {
            mc.getSoundManager().stop(music);
            music = null;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onSelectMusic(SelectMusicEvent event) {
        // Low priority runs this listener after normal-priority ones, so its null override decides
        // the result.
        if (fightNearby || introNearby || quietTicks > 0) event.overrideMusic(null);
    }

    private static final class BossMusic extends AbstractTickableSoundInstance {
        BossMusic() {
            super(SoundRegistry.BOSS_FIGHT_MUSIC.get(), SoundSource.MUSIC, SoundInstance.createUnseededRandom());
            this.looping = true;
            // Relative placement with no attenuation keeps the track at full level wherever the
            // listener stands.
            this.relative = true;
            this.attenuation = SoundInstance.Attenuation.NONE;
        }

        @Override
        public void tick() {
            float target = VoiceCaptions.speaking() ? DUCKED : 1.0f;
            // Volume drops quickly and recovers slowly. Falling from 1.0 toward 0.32, the first
            // tick gives 1 - 0.68 × 0.4 = 0.728. Rising from 0.32, the first tick gives 0.32 +
            // 0.68 × 0.08 ≈ 0.374.
            volume += (target - volume) * (target < volume ? 0.4f : 0.08f);
        }
    }
}
