/*
 * Registers the mod's sound events in one deferred register: each holder field calls sound(),
 * which queues a supplier building a variable-range event whose id is the mod namespace plus the
 * same path as its registry name. Music and cutscene sounds sit beside the voice.* lines; the
 * tests find playing sounds by path prefix, so a name that starts with another's (cutscene_wind
 * and cutscene_wind_bed) is counted under both.
 */
package net.cyvotra.darkdoppelganger.registry;

import net.cyvotra.darkdoppelganger.DarkDoppelganger;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's sound events. Voice lines are named {@code voice.<line>}, which is how the client's
 * captions recognise them.
 */
public final class SoundRegistry {
    private SoundRegistry() {}

    /**
     * Declared before the holders: static fields initialise in text order, and sound() would
     * otherwise hit a null register.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, DarkDoppelganger.MODID);

    public static final DeferredHolder<SoundEvent, SoundEvent> BOSS_FIGHT_MUSIC = sound("boss_fight_music");
    public static final DeferredHolder<SoundEvent, SoundEvent> CUTSCENE_WIND_BED = sound("cutscene_wind_bed");
    public static final DeferredHolder<SoundEvent, SoundEvent> CUTSCENE_WIND = sound("cutscene_wind");
    public static final DeferredHolder<SoundEvent, SoundEvent> CUTSCENE_DRONE = sound("cutscene_drone");

    public static final DeferredHolder<SoundEvent, SoundEvent> VOICE_INTRO = sound("voice.intro");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOICE_PREDICTABLE = sound("voice.predictable");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOICE_KNOW_THAT_MOVE = sound("voice.know_that_move");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOICE_STILL_MAKING_THAT_MISTAKE = sound("voice.still_making_that_mistake");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOICE_TOO_SLOW = sound("voice.too_slow");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOICE_YOUR_BEST = sound("voice.your_best");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOICE_ALREADY_WON = sound("voice.already_won");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOICE_HOW_THIS_ENDS = sound("voice.how_this_ends");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOICE_EMBARRASSING_US = sound("voice.embarrassing_us");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOICE_SHADOW = sound("voice.shadow");

    private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
        // The supplier runs only at registration, so get() on a holder has nothing to return
        // before the register has run; a variable-range event carries no fixed range, which then
        // follows the volume it is played at.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath(DarkDoppelganger.MODID, name)));
    }
}
