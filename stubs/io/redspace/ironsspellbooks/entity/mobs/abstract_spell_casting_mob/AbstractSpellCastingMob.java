// Stand-in for Iron's Spellbooks' AbstractSpellCastingMob.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/**
 * Iron's Spellbooks' class extends PathfinderMob; this stub extends Mob and keeps only a bare cast
 * timer, counted down and fired in aiStep.
 */
public abstract class AbstractSpellCastingMob extends Mob {
    @Nullable private AbstractSpell castingSpell;
    private int castingSpellLevel;
    private int castTimeRemaining;

    protected AbstractSpellCastingMob(EntityType<? extends AbstractSpellCastingMob> type, Level level) { super(type, level); }

    public boolean isCasting() { return castingSpell != null; }
    @Nullable public AbstractSpell getCastingSpell() { return castingSpell; }

    public void initiateCastSpell(AbstractSpell spell, int spellLevel) {
        castingSpell = spell;
        castingSpellLevel = spellLevel;
        castTimeRemaining = spell.getCastTime(spellLevel);
    }

    public void castComplete() {
        castingSpell = null;
    }

    @Override
    public void aiStep() {
        if (castingSpell != null && !isDeadOrDying()) {
            if (getTarget() != null) lookAt(getTarget(), 360.0F, 90.0F);
            if (--castTimeRemaining <= 0) {
                castingSpell.onCast(level(), castingSpellLevel, this);
                castComplete();
            }
        }
        super.aiStep();
    }
}
