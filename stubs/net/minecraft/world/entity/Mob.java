// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final Sensing sensing = new Sensing(this);
    private final PathNavigation navigation = new PathNavigation(this);
    @Nullable private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Goals are registered on both sides here, unlike Minecraft, which calls registerGoals
        // only when the level is not client side.
        registerGoals();
    }

    protected void registerGoals() {}

    /**
     * ATTACK_DAMAGE is included for every mob here, unlike Minecraft, where this builder lacks it
     * and adds ATTACK_KNOCKBACK instead.
     */
    public static AttributeSupplier.Builder createMobAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_DAMAGE).add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS);
    }

    @Nullable public LivingEntity getTarget() { return target; }
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }
    public boolean isNoAi() { return noAi; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public Sensing getSensing() { return sensing; }
    public PathNavigation getNavigation() { return navigation; }

    public void lookAt(Entity entity, float maxYaw, float maxPitch) {
        Vec3 d = entity.getEyePosition().subtract(getEyePosition());
        float yaw = (float) Math.toDegrees(Math.atan2(-d.x, d.z));
        float pitch = (float) -Math.toDegrees(Math.atan2(d.y, d.horizontalDistance()));
        setYRot(getYRot() + Math.max(-maxYaw, Math.min(maxYaw, Mth.wrapDegrees(yaw - getYRot()))));
        setXRot(Math.max(-maxPitch, Math.min(maxPitch, pitch)));
        yHeadRot = getYRot();
        yBodyRot = getYRot();
    }

    public boolean doHurtTarget(Entity entity) {
        return entity instanceof LivingEntity living
                && living.hurt(level().damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    public void aiStep() {
        if (!noAi && !level().isClientSide()) {
            if (target != null && !target.isAlive()) target = null;
            targetSelector.tick();
            goalSelector.tick();
            navigation.tick();
            customServerAiStep();
        }
        super.aiStep();
    }

    protected void customServerAiStep() {}

    /** Vanilla's default chance that a piece of equipment drops when a player kills the mob. */
    protected float getEquipmentDropChance(EquipmentSlot slot) { return 0.085F; }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.isEmpty() && recentlyHit && level.random.nextFloat() < getEquipmentDropChance(slot)) {
                level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), stack));
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }
}
