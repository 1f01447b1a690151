// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always succeeds and steers straight at the target; Minecraft computes a path and returns
     * false when none is found.
     */
    public boolean moveTo(Entity target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() { target = null; }

    public void tick() {
        if (target == null) return;
        Vec3 to = target.position().subtract(mob.position());
        if (to.horizontalDistance() < 1.0 || target.isRemoved()) {
            stop();
            return;
        }
        double speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        Vec3 step = new Vec3(to.x, 0, to.z).normalize().scale(speed);
        mob.setDeltaMovement(step.x, mob.getDeltaMovement().y, step.z);
        mob.setYRot((float) Math.toDegrees(Math.atan2(-to.x, to.z)));
    }
}
