// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.*;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private float lastHurt;
    private boolean dead;
    public int deathTime;
    @Nullable private DamageSource lastDamageSource;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO, xxa, zza;
    protected boolean jumping;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Mth.clamp(health, 0.0F, getMaxHealth()); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && !isDeadOrDying(); }
    public int getArmorValue() { return Mth.floor(getAttributeValue(Attributes.ARMOR)); }
    public void heal(float amount) { if (health > 0.0F) setHealth(health + amount); }

    /**
     * Any existing effect of the same kind is simply replaced and true is returned, unlike
     * Minecraft, which posts an applicability event, may refuse the effect and merges it with an
     * existing instance.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); return true; }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem(); }

    /**
     * Armor modifiers are applied at once here, unlike Minecraft, which applies equipment
     * attribute changes when it detects them during the entity's tick.
     */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
        ResourceLocation id = ResourceLocation.withDefaultNamespace("armor." + slot.name().toLowerCase());
        boolean worn = stack.getItem() instanceof ArmorItem armor && armor.getEquipmentSlot() == slot;
        getAttribute(Attributes.ARMOR).removeModifier(id);
        getAttribute(Attributes.ARMOR_TOUGHNESS).removeModifier(id);
        if (worn) {
            ArmorItem armor = (ArmorItem) stack.getItem();
            getAttribute(Attributes.ARMOR).addOrUpdateTransientModifier(new AttributeModifier(id, armor.getDefense(), AttributeModifier.Operation.ADD_VALUE));
            getAttribute(Attributes.ARMOR_TOUGHNESS).addOrUpdateTransientModifier(new AttributeModifier(id, armor.getToughness(), AttributeModifier.Operation.ADD_VALUE));
        }
    }

    public void startUsingItem(InteractionHand hand) {
        if (isUsingItem() || getItemInHand(hand).isEmpty()) return;
        useItem = getItemInHand(hand);
        useItemRemaining = useItem.getItem().getUseDuration();
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getItem().getUseDuration() - useItemRemaining : 0; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; }

    /**
     * Only removal makes the entity invulnerable here, unlike Minecraft, which also honors the
     * invulnerable flag and fire or fall immunity.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    /**
     * No shield blocking, knockback or hurt animation happens here, unlike Minecraft's hurt.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        amount = event.getAmount();
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        lastHurt = amount;
        lastDamageSource = source;
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        setHealth(getHealth() - getDamageAfterMagicAbsorb(source, getDamageAfterArmorAbsorb(source, amount)));
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.BYPASSES_ARMOR)) return amount;
        return CombatRules.getDamageAfterAbsorb(this, amount, source, getArmorValue(), (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
    }

    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.BYPASSES_EFFECTS)) return amount;
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null && !source.is(DamageTypeTags.BYPASSES_RESISTANCE)) {
            amount = Math.max(amount * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
        }
        if (amount <= 0.0F || source.is(DamageTypeTags.BYPASSES_ENCHANTMENTS) || !(level() instanceof ServerLevel server)) return amount;
        float protection = EnchantmentHelper.getDamageProtection(server, this, source);
        return protection > 0.0F ? CombatRules.getDamageAfterMagicAbsorb(amount, protection) : amount;
    }

    @Nullable public DamageSource getLastDamageSource() { return lastDamageSource; }

    public void die(DamageSource source) {
        if (isRemoved() || dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        // recentlyHit is true only when the killing source's entity is a player, unlike Minecraft,
        // which passes whether a player hurt the entity recently; no loot table or experience is
        // dropped either.
        if (level() instanceof ServerLevel server) dropCustomDeathLoot(server, source, source.getEntity() instanceof Player);
    }

    /** Drops what the entity carries; recentlyHit when a player dealt the blow. */
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        tag.put("attributes", attributes.save());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        attributes.load(tag.getCompound("attributes"));
        setHealth(tag.getFloat("Health"));
    }

    protected void tickDeath() { if (++deathTime >= 20) setRemoved(RemovalReason.KILLED); }

    @Override
    public void tick() {
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        super.tick();
        if (isDeadOrDying()) {
            tickDeath();
            return;
        }
        effects.values().removeIf(effect -> !effect.tick(this));
        if (isUsingItem() && --useItemRemaining <= 0) stopUsingItem();
        aiStep();
    }

    public void aiStep() {
        Vec3 motion = isNoGravity() ? getDeltaMovement() : getDeltaMovement().add(0, -0.08, 0);
        move(motion);
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(getDeltaMovement().x * friction, onGround() ? 0 : motion.y * 0.98, getDeltaMovement().z * friction);
    }

    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public void setYHeadRot(float rot) { yHeadRot = rot; }
    public void setYBodyRot(float rot) { yBodyRot = rot; }
    public Pose getPose() { return Pose.STANDING; }
    @Nullable public Direction getBedOrientation() { return null; }
    public float getEyeHeight(Pose pose) { return getEyeHeight(); }
    public float getScale() { return 1.0F; }
    public boolean isBaby() { return false; }
}
