// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/**
 * Takes no colour, unlike Minecraft's MobEffect; its tick only heals, and only when the
 * package-private heal flag is set.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final boolean heals;

    public MobEffect(MobEffectCategory category) { this(category, false); }

    MobEffect(MobEffectCategory category, boolean heals) {
        this.category = category;
        this.heals = heals;
    }

    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }

    public void tick(LivingEntity entity, int duration, int amplifier) {
        int interval = 50 >> amplifier;
        if (heals && (interval <= 0 || duration % interval == 0)) {
            entity.heal(1.0F);
        }
    }
}
