// Stand-in for Iron's Spellbooks' AbstractSpell.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Iron's Spellbooks' onCast also takes a cast source and magic data, which this stub drops.
 */
public abstract class AbstractSpell {
    public abstract int getCastTime(int spellLevel);

    public abstract void onCast(Level level, int spellLevel, LivingEntity caster);
}
