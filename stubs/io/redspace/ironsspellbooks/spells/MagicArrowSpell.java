// Stand-in for Iron's Spellbooks' Magic Arrow.
package io.redspace.ironsspellbooks.spells;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

/**
 * Iron's Spellbooks' spell fires a projectile; this one at once hurts each living entity near one
 * of 81 points on a 40-block ray that stops at blocks.
 */
public class MagicArrowSpell extends AbstractSpell {
    private static final double RANGE = 40.0;

    @Override public int getCastTime(int spellLevel) { return 20; }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster) {
        Vec3 from = caster.getEyePosition();
        Vec3 to = level.clip(new ClipContext(from, from.add(caster.getLookAngle().scale(RANGE)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster)).getLocation();
        float damage = (float) ((6.0 + spellLevel) * caster.getAttributeValue(AttributeRegistry.SPELL_POWER));
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, new AABB(from, to).inflate(1.0), e -> e != caster)) {
            AABB box = target.getBoundingBox().inflate(0.5);
            for (int i = 0; i <= 80; i++) {
                if (box.contains(from.add(to.subtract(from).scale(i / 80.0)))) {
                    target.hurt(level.damageSources().indirectMagic(caster, caster), damage);
                    break;
                }
            }
        }
    }
}
