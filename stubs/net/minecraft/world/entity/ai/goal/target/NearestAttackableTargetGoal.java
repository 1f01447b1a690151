// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest visible living entity of a class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final boolean mustSee;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
    }

    /**
     * Minecraft instead passes a random one-in-ten check, not a fixed tick schedule.
     */
    @Override
    public boolean canUse() {
        // Only looks for a target while the mob has none, every tenth tick.
        return mob.getTarget() == null && mob.tickCount % 10 == 0;
    }

    @Override
    public void start() {
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range),
                        e -> e != mob && e.isAlive() && !e.isSpectator() && (!mustSee || mob.getSensing().hasLineOfSight(e)))
                .stream()
                .min(Comparator.comparingDouble(mob::distanceToSqr))
                .ifPresent(mob::setTarget);
    }

    /**
     * Stops after one tick; Minecraft's target goals keep running while the target stays valid.
     */
    @Override
    public boolean canContinueToUse() { return false; }
}
