// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, item use, the
// vanilla damage pipeline (incoming-damage event, hurt cooldown, armor, resistance, protection)
// and death, with gravity and plain movement.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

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
    @Nullable private LivingEntity lastHurtByMob;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public float xxa, zza;
    protected boolean jumping;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    // --- attributes and health -----------------------------------------------------------

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Mth.clamp(health, 0.0F, getMaxHealth()); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && !isDeadOrDying(); }
    public int getArmorValue() { return Mth.floor(getAttributeValue(Attributes.ARMOR)); }

    public void heal(float amount) {
        if (health > 0.0F) setHealth(health + amount);
    }

    // --- effects ----------------------------------------------------------------------------

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    @Override public boolean isCurrentlyGlowing() { return hasEffect(MobEffects.GLOWING); }

    // --- equipment and item use --------------------------------------------------------------

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** Equips the stack; worn armor adds its armor and toughness as modifiers, as vanilla's attribute modifiers do. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
        ResourceLocation id = ResourceLocation.withDefaultNamespace("armor." + slot.name().toLowerCase());
        getAttribute(Attributes.ARMOR).removeModifier(id);
        getAttribute(Attributes.ARMOR_TOUGHNESS).removeModifier(id);
        if (stack.getItem() instanceof ArmorItem armor && armor.getEquipmentSlot() == slot) {
            getAttribute(Attributes.ARMOR).addOrUpdateTransientModifier(
                    new AttributeModifier(id, armor.getDefense(), AttributeModifier.Operation.ADD_VALUE));
            getAttribute(Attributes.ARMOR_TOUGHNESS).addOrUpdateTransientModifier(
                    new AttributeModifier(id, armor.getToughness(), AttributeModifier.Operation.ADD_VALUE));
        }
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getItem().getUseDuration();
        }
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getItem().getUseDuration() - useItemRemaining : 0; }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    // --- damage and death ----------------------------------------------------------------------

    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        amount = event.getAmount();
        if (invulnerableTime > 10) {
            // Within the cooldown only the part of a hit above the last one counts.
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        lastDamageSource = source;
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        amount = getDamageAfterArmorAbsorb(source, amount);
        amount = getDamageAfterMagicAbsorb(source, amount);
        if (amount != 0.0F) setHealth(getHealth() - amount);
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.BYPASSES_ARMOR)) return amount;
        return CombatRules.getDamageAfterAbsorb(this, amount, source, getArmorValue(),
                (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
    }

    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.BYPASSES_EFFECTS)) return amount;
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null && !source.is(DamageTypeTags.BYPASSES_RESISTANCE)) {
            amount = Math.max(amount * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
        }
        if (amount <= 0.0F || source.is(DamageTypeTags.BYPASSES_ENCHANTMENTS)) return Math.max(amount, 0.0F);
        float protection = EnchantmentHelper.getDamageProtection(this, source);
        return protection > 0.0F ? CombatRules.getDamageAfterMagicAbsorb(amount, protection) : amount;
    }

    @Nullable public DamageSource getLastDamageSource() { return lastDamageSource; }
    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
    }

    /** Dead mobs are removed 20 ticks after dying; players stay until they respawn. */
    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved()) setRemoved(RemovalReason.KILLED);
    }

    // --- ticking -------------------------------------------------------------------------------

    @Override
    public void tick() {
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        super.tick();
        if (isDeadOrDying()) {
            tickDeath();
            return;
        }
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick(this)) it.remove();
        }
        if (isUsingItem() && --useItemRemaining <= 0) stopUsingItem();
        aiStep();
    }

    /** Falls under gravity and moves by its motion, slowed by friction. */
    public void aiStep() {
        Vec3 motion = getDeltaMovement();
        if (!isNoGravity()) motion = motion.add(0, -0.08, 0);
        move(motion);
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(getDeltaMovement().x * friction, onGround() ? 0 : motion.y * 0.98, getDeltaMovement().z * friction);
    }

    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public float getYHeadRot() { return yHeadRot; }
    public void setYHeadRot(float rot) { yHeadRot = rot; }
    public void setYBodyRot(float rot) { yBodyRot = rot; }
    public Pose getPose() { return Pose.STANDING; }
    @Nullable public Direction getBedOrientation() { return null; }
    public float getEyeHeight(Pose pose) { return getEyeHeight(); }
    public float getScale() { return 1.0F; }
    public boolean isBaby() { return false; }
}
