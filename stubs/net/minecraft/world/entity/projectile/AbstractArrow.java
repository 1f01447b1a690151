// Stand-in for Minecraft's AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractArrow extends Entity {
    private static final double BASE_DAMAGE = 2.0;
    private static final int LIFE_IN_GROUND = 1200;

    @Nullable private Entity owner;
    private boolean inGround;
    private int groundTicks;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    @Nullable public Entity getOwner() { return owner; }
    public void setOwner(@Nullable Entity owner) { this.owner = owner; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        double spread = 0.0075 * inaccuracy;
        // The spread here is uniform; Minecraft uses a triangle distribution with a larger factor.
        dir = dir.add(level().random.nextDouble() * spread - spread / 2, level().random.nextDouble() * spread - spread / 2,
                level().random.nextDouble() * spread - spread / 2);
        setDeltaMovement(dir.scale(velocity));
    }

    @Override
    public void tick() {
        super.tick();
        if (inGround) {
            if (++groundTicks >= LIFE_IN_GROUND) discard();
            return;
        }
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        HitResult block = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (block.getType() != HitResult.Type.MISS) to = block.getLocation();
        LivingEntity hit = firstEntityOnPath(from, to);
        if (hit != null) {
            // There is no critical-hit bonus here, unlike Minecraft.
            float damage = (float) Math.ceil(getDeltaMovement().length() * BASE_DAMAGE);
            hit.hurt(level().damageSources().arrow(this, owner), damage);
            discard();
            return;
        }
        setPos(to);
        if (block.getType() != HitResult.Type.MISS) {
            inGround = true;
            setDeltaMovement(Vec3.ZERO);
        } else {
            setDeltaMovement(getDeltaMovement().scale(0.99).add(0, -0.05, 0));
        }
    }

    @Nullable
    private LivingEntity firstEntityOnPath(Vec3 from, Vec3 to) {
        AABB sweep = new AABB(from, to).inflate(1.0);
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, sweep, e -> e != owner && e.isAlive())) {
            AABB box = e.getBoundingBox().inflate(0.3);
            // This stub tests eleven sample points along the path, so it can miss a brief graze;
            // Minecraft clips the path against the box exactly.
            for (int i = 0; i <= 10; i++) {
                Vec3 p = from.add(to.subtract(from).scale(i / 10.0));
                if (box.contains(p) && from.distanceToSqr(p) < best) {
                    best = from.distanceToSqr(p);
                    nearest = e;
                    break;
                }
            }
        }
        return nearest;
    }
}
