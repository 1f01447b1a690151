// Stand-in for Iron's Spellbooks' MobEffectRegistry.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.*;

/**
 * Here EVASION directly holds a plain beneficial effect with no evasion behaviour.
 */
public final class MobEffectRegistry {
    private MobEffectRegistry() {}

    public static final Holder<MobEffect> EVASION = Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL));
}
