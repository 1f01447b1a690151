package net.cyvotra.darkdoppelganger.entity;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.cyvotra.darkdoppelganger.Config;
import net.cyvotra.darkdoppelganger.cutscene.CutsceneTracker;
import net.cyvotra.darkdoppelganger.registry.EntityRegistry;
import net.cyvotra.darkdoppelganger.registry.SoundRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The Dark Doppelganger: a spell-casting boss that takes its summoner's gear and spell power,
 * fights through three phases and learns the attacks it is hit with. The same class plays its
 * Reflections ({@link #isClone}), which have none of the boss's phases.
 */
public class DarkDoppelgangerEntity extends AbstractSpellCastingMob {
    private static final EntityDataAccessor<Boolean> IN_INTRO =
            SynchedEntityData.defineId(DarkDoppelgangerEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> HIDDEN =
            SynchedEntityData.defineId(DarkDoppelgangerEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> MIRRORED =
            SynchedEntityData.defineId(DarkDoppelgangerEntity.class, EntityDataSerializers.BOOLEAN);

    /** Effective health against one player, and what each further player adds. */
    private static final float BASE_HEALTH = 1500.0F;
    private static final float HEALTH_PER_EXTRA_PLAYER = 750.0F;
    /** Vanilla's cap on the max-health attribute; the effective health is kept apart from it. */
    private static final float MAX_REAL_HEALTH = 1024.0F;
    /** Blocks around the boss in which players count when it joins the level. */
    private static final double PLAYER_COUNT_RANGE = 64.0;

    private static final int FINAL_PHASE = 3;
    /** Share of the real health below which a hit ends the phase instead of landing. */
    private static final float PHASE_THRESHOLD = 0.4F;
    /** Ticks (3 s) a phase transition lasts, refilling health on the way. */
    private static final int TRANSITION_TICKS = 60;
    private static final int REFLECTIONS = 3;
    private static final float REFLECTION_HEALTH = 100.0F;
    /** Blocks from the boss at which the Reflections appear. */
    private static final double REFLECTION_DISTANCE = 3.0;
    /** Players within 32 blocks are darkened for 5 s when phase 2 begins. */
    private static final double DARKNESS_RANGE = 32.0;
    private static final int DARKNESS_TICKS = 100;

    /** Hits of one kind in a row that the boss takes in full before it resists that kind. */
    private static final int LEARN_AFTER_HITS = 3;
    /** Ticks (5 s) the boss stays exposed after its signature spell, taking 25% more damage. */
    private static final int EXPOSED_TICKS = 100;
    private static final float EXPOSED_DAMAGE = 1.25F;
    /** Ticks (5 s) between two thefts, the blocks they reach, and the highest amplifier kept. */
    private static final int THEFT_INTERVAL = 100;
    private static final double THEFT_RANGE = 24.0;
    private static final int MAX_STOLEN_AMPLIFIER = 1;

    /** The intro's length in ticks, the same as the cutscene's. */
    public static final int INTRO_TICKS = 397;
    /** Intro tick at which the boss emerges and can be seen. */
    public static final int EMERGE_TICK = 86;
    /** Intro tick of the boss's close-up, where it takes the summoner's shape. */
    private static final int CLOSE_UP_TICK = 125;
    private static final int INTRO_LINE_TICK = 150;

    /** Ticks to draw a bow or charge a crossbow before the shot, and between shots. */
    private static final int BOW_DRAW_TICKS = 20;
    private static final int CROSSBOW_CHARGE_TICKS = 25;
    private static final int SHOT_COOLDOWN_TICKS = 20;
    /** Blocks per tick an arrow leaves the bow, as a mob's shot does. */
    private static final float ARROW_VELOCITY = 1.6F;
    /** Reach in blocks of a shot, of the signature spell and of a melee hit. */
    private static final double RANGED_REACH = 24.0;
    private static final double SPELL_REACH = 32.0;
    private static final double MELEE_REACH = 2.5;
    private static final int SPELL_COOLDOWN_TICKS = 80;
    private static final int MELEE_COOLDOWN_TICKS = 20;
    private static final int SIGNATURE_SPELL_LEVEL = 3;
    /** Ticks (30 s) between two taunts while fighting. */
    private static final int TAUNT_INTERVAL = 600;
    /** A voice line carries 16 blocks per unit of volume. */
    private static final float VOICE_VOLUME = 3.0F;

    private static final List<Holder<Attribute>> SPELL_POWERS = List.of(AttributeRegistry.SPELL_POWER,
            AttributeRegistry.FIRE_SPELL_POWER, AttributeRegistry.ICE_SPELL_POWER, AttributeRegistry.LIGHTNING_SPELL_POWER,
            AttributeRegistry.HOLY_SPELL_POWER, AttributeRegistry.ENDER_SPELL_POWER, AttributeRegistry.BLOOD_SPELL_POWER,
            AttributeRegistry.EVOCATION_SPELL_POWER, AttributeRegistry.NATURE_SPELL_POWER, AttributeRegistry.ELDRITCH_SPELL_POWER);
    /** Said in turn each time the boss learns an attack. */
    private static final List<Supplier<SoundEvent>> LEARNING_LINES = List.of(
            SoundRegistry.VOICE_PREDICTABLE, SoundRegistry.VOICE_KNOW_THAT_MOVE, SoundRegistry.VOICE_STILL_MAKING_THAT_MISTAKE);
    private static final List<Supplier<SoundEvent>> TAUNTS = List.of(SoundRegistry.VOICE_TOO_SLOW,
            SoundRegistry.VOICE_YOUR_BEST, SoundRegistry.VOICE_ALREADY_WON, SoundRegistry.VOICE_EMBARRASSING_US);

    /** The kinds of attack the boss learns, with the share of damage it still takes once learned. */
    private enum AttackKind {
        MELEE(0.8F), SPELL(0.65F);

        final float learnedDamage;

        AttackKind(float learnedDamage) {
            this.learnedDamage = learnedDamage;
        }
    }

    /** True for the Reflections that phase 2 spawns; they die with the boss. */
    public boolean isClone;
    private float effectiveMaxHealth = BASE_HEALTH;
    private boolean healthScaled;
    private int phase = 1;
    private int transitionTicks;
    private float transitionFrom;
    private final List<DarkDoppelgangerEntity> reflections = new ArrayList<>();
    @Nullable private DarkDoppelgangerEntity original;
    @Nullable private AttackKind lastKind;
    private int kindStreak;
    private int learnedLines;
    private int taunts;
    private int exposedTicks;
    private int theftCooldown;
    private int introTick;
    @Nullable private UUID summoner;

    public DarkDoppelgangerEntity(EntityType<? extends DarkDoppelgangerEntity> type, Level level) {
        super(type, level);
    }

    /** Base armor 10 and no toughness of its own; copied gear adds to both. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, MAX_REAL_HEALTH).add(Attributes.ARMOR, 10.0)
                .add(Attributes.ARMOR_TOUGHNESS, 0.0).add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 12.0).add(Attributes.FOLLOW_RANGE, 48.0);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new FightGoal());
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IN_INTRO, false).define(HIDDEN, false).define(MIRRORED, false);
    }

    public boolean isInIntro() { return entityData.get(IN_INTRO); }

    public boolean isHiddenBeforeEmerging() { return entityData.get(HIDDEN); }

    /** True once the boss has taken its summoner's shape. */
    public boolean isMirrored() { return entityData.get(MIRRORED); }

    public boolean isPhaseTransitioning() { return transitionTicks > 0; }

    /** The health the boss really has to lose; hits are scaled down to its real health bar. */
    public float getEffectiveMaxHealth() { return effectiveMaxHealth; }

    /** Scales the boss's health with the players near it, once, when it first joins a level. */
    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        if (isClone || healthScaled) return;
        healthScaled = true;
        long players = level().players().stream()
                .filter(p -> p.isAlive() && p.distanceToSqr(this) <= PLAYER_COUNT_RANGE * PLAYER_COUNT_RANGE).count();
        // No player nearby counts as one, so a boss spawned alone still has its base health.
        effectiveMaxHealth = BASE_HEALTH + HEALTH_PER_EXTRA_PLAYER * (Math.max(1, players) - 1);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(Math.min(effectiveMaxHealth, MAX_REAL_HEALTH));
        setHealth(getMaxHealth());
    }

    /** Keeps the phase, a transition under way and the scaled health across an unload or a reopened world. */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("IsClone", isClone);
        tag.putFloat("EffectiveMaxHealth", effectiveMaxHealth);
        tag.putBoolean("HealthScaled", healthScaled);
        tag.putInt("Phase", phase);
        tag.putInt("TransitionTicks", transitionTicks);
        tag.putFloat("TransitionFrom", transitionFrom);
    }

    /** A Reflection read back has no boss to follow, so it goes on its next tick. */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        isClone = tag.getBoolean("IsClone");
        effectiveMaxHealth = tag.getFloat("EffectiveMaxHealth");
        healthScaled = tag.getBoolean("HealthScaled");
        // A boss summoned by command reads a tag that holds no phase of its own, so it starts in phase 1.
        phase = Math.max(1, tag.getInt("Phase"));
        transitionTicks = tag.getInt("TransitionTicks");
        transitionFrom = tag.getFloat("TransitionFrom");
    }

    /** The copied gear is the summoner's own, so none of it drops. */
    @Override
    protected float getEquipmentDropChance(EquipmentSlot slot) {
        return 0.0F;
    }

    /** A boss that leaves the level ends its cutscene at once and takes its Reflections along. */
    @Override
    public void onRemovedFromLevel() {
        super.onRemovedFromLevel();
        CutsceneTracker.endAll(getUUID());
        removeReflections();
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (isDeadOrDying()) removeReflections();
    }

    private void removeReflections() {
        reflections.forEach(Entity::discard);
        reflections.clear();
    }

    /** The boss is never carried off, so a boat or cart cannot trap it. */
    @Override
    public boolean startRiding(Entity vehicle, boolean force) {
        return false;
    }

    /** It never heals: neither heal() nor regeneration raises its health. */
    @Override
    public void heal(float amount) {
    }

    /**
     * Takes the summoner's shape: its armor and main hand, its offhand when the config says so, and
     * its spell power, scaled by the configured multiplier and capped.
     */
    public void setSummonerPlayer(Player player) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot != EquipmentSlot.OFFHAND || Config.DOPPELGANGER_COPY_PLAYER_OFFHAND.get()) {
                setItemSlot(slot, player.getItemBySlot(slot).copy());
            }
        }
        // A multiplier of 0 or less copies unscaled; a cap of 0 or less copies uncapped.
        double multiplier = Config.DOPPELGANGER_SPELL_POWER_MULTIPLIER.get();
        double factor = multiplier > 0.0 ? multiplier : 1.0;
        double cap = Config.DOPPELGANGER_MAX_COPIED_SPELL_POWER.get();
        for (Holder<Attribute> power : SPELL_POWERS) {
            double value = player.getAttributeValue(power) * factor;
            getAttribute(power).setBaseValue(cap > 0.0 ? Math.min(value, cap * factor) : value);
        }
        entityData.set(MIRRORED, true);
    }

    /** Starts the summoning intro: the boss is frozen, invulnerable and hidden until it emerges. */
    public void startIntro(Player summoner) {
        this.summoner = summoner.getUUID();
        introTick = 0;
        entityData.set(IN_INTRO, true);
        entityData.set(HIDDEN, true);
    }

    private void tickIntro() {
        introTick++;
        if (introTick == EMERGE_TICK) entityData.set(HIDDEN, false);
        if (introTick == CLOSE_UP_TICK) mirrorSummoner();
        if (introTick == INTRO_LINE_TICK) speak(SoundRegistry.VOICE_INTRO);
        // With nobody left to show the intro to, the fight starts early.
        if (introTick >= INTRO_TICKS || !CutsceneTracker.anyWatching(getUUID(), getServer())) {
            entityData.set(IN_INTRO, false);
            entityData.set(HIDDEN, false);
            if (!isMirrored()) mirrorSummoner();
        }
    }

    private void mirrorSummoner() {
        Player player = summoner == null ? null : level().getPlayerByUUID(summoner);
        if (player != null) setSummonerPlayer(player);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide() || isRemoved() || isDeadOrDying()) return;
        if (isClone) {
            // A Reflection does not outlive the boss it came from.
            if (original == null || !original.isAlive()) discard();
            return;
        }
        // All of this runs with or without AI.
        if (isInIntro()) tickIntro();
        if (transitionTicks > 0) tickTransition();
        if (exposedTicks > 0) exposedTicks--;
        if (getY() < level().getMinBuildHeight()) returnFromTheVoid();
        if (phase >= 2 && !isPhaseTransitioning() && --theftCooldown <= 0) {
            theftCooldown = THEFT_INTERVAL;
            stealEffect(getTarget());
        }
        if (getTarget() != null && !isInIntro() && tickCount % TAUNT_INTERVAL == 0) {
            speak(TAUNTS.get(taunts++ % TAUNTS.size()));
        }
    }

    /** Frozen in place through the intro and the phase transitions. */
    @Override
    public void aiStep() {
        if (isInIntro() || isPhaseTransitioning()) {
            setDeltaMovement(Vec3.ZERO);
            return;
        }
        super.aiStep();
    }

    /** Comes back within a few blocks of the nearest player, standing on solid ground. */
    private void returnFromTheVoid() {
        Player player = level().players().stream().filter(LivingEntity::isAlive)
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(this))).orElse(null);
        if (player == null) return;
        for (int radius = 2; radius <= 5; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos ground = standingSpot(level(), player.blockPosition().offset(dx, 0, dz));
                    if (ground != null) {
                        teleportTo(ground.getX() + 0.5, ground.getY(), ground.getZ() + 0.5);
                        setDeltaMovement(Vec3.ZERO);
                        return;
                    }
                }
            }
        }
    }

    /** The highest spot near the given position, in its column, with solid ground and room to stand. */
    @Nullable
    public static BlockPos standingSpot(Level level, BlockPos near) {
        for (int dy = 4; dy >= -8; dy--) {
            BlockPos pos = near.offset(0, dy, 0);
            if (level.getBlockState(pos.below()).isSolid() && !level.getBlockState(pos).isSolid()
                    && !level.getBlockState(pos.above()).isSolid()) {
                return pos;
            }
        }
        return null;
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source)
                || (isInIntro() || isPhaseTransitioning()) && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    /** A player, or a pet of a player, that hurts the boss becomes its target; other mobs do not. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean hurt = super.hurt(source, amount);
        if (hurt && source.getEntity() instanceof LivingEntity attacker
                && (attacker instanceof Player || attacker instanceof OwnableEntity pet && pet.getOwner() instanceof Player)) {
            setTarget(attacker);
        }
        return hurt;
    }

    /**
     * Scales the hit into real health, applies armor and what the boss learned, and ends the phase
     * instead when the hit would take it below the phase threshold before the last phase.
     */
    @Override
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        float scaled = amount * getMaxHealth() / effectiveMaxHealth;
        float damage = getDamageAfterMagicAbsorb(source, getDamageAfterArmorAbsorb(source, scaled))
                * learnedDamage(source) * (exposedTicks > 0 ? EXPOSED_DAMAGE : 1.0F);
        if (!isClone && phase < FINAL_PHASE && getHealth() - damage < getMaxHealth() * PHASE_THRESHOLD) {
            startTransition();
            return;
        }
        setHealth(getHealth() - damage);
    }

    /** Copied gear counts at the configured share; the boss's own armor counts in full. */
    @Override
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.BYPASSES_ARMOR)) return amount;
        double share = Config.DOPPELGANGER_COPIED_ARMOR_EFFECTIVENESS.get();
        double ownArmor = getAttribute(Attributes.ARMOR).getBaseValue();
        double ownToughness = getAttribute(Attributes.ARMOR_TOUGHNESS).getBaseValue();
        return CombatRules.getDamageAfterAbsorb(this, amount, source,
                (float) (ownArmor + share * (getAttributeValue(Attributes.ARMOR) - ownArmor)),
                (float) (ownToughness + share * (getAttributeValue(Attributes.ARMOR_TOUGHNESS) - ownToughness)));
    }

    /** Resistance as usual; the copied Protection counts only at the configured share. */
    @Override
    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.BYPASSES_EFFECTS)) return amount;
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null && !source.is(DamageTypeTags.BYPASSES_RESISTANCE)) {
            // Each level of Resistance takes off a fifth.
            amount = Math.max(amount * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
        }
        if (amount <= 0.0F || source.is(DamageTypeTags.BYPASSES_ENCHANTMENTS) || !(level() instanceof ServerLevel server)) {
            return amount;
        }
        float protection = (float) (EnchantmentHelper.getDamageProtection(server, this, source)
                * Config.DOPPELGANGER_COPIED_ARMOR_EFFECTIVENESS.get());
        return protection > 0.0F ? CombatRules.getDamageAfterMagicAbsorb(amount, protection) : amount;
    }

    /**
     * From phase 2 on, the same kind of attack repeated is resisted: after three hits of one kind
     * in a row, further hits of that kind deal only the learned share. The boss says so when it
     * first resists.
     */
    private float learnedDamage(DamageSource source) {
        AttackKind kind = source.is(DamageTypeTags.WITCH_RESISTANT_TO) ? AttackKind.SPELL
                : source.getEntity() != null && source.getDirectEntity() == source.getEntity() ? AttackKind.MELEE : null;
        if (isClone || phase < 2 || kind == null) return 1.0F;
        kindStreak = kind == lastKind ? kindStreak + 1 : 1;
        lastKind = kind;
        if (kindStreak <= LEARN_AFTER_HITS) return 1.0F;
        if (kindStreak == LEARN_AFTER_HITS + 1) speak(LEARNING_LINES.get(learnedLines++ % LEARNING_LINES.size()));
        return kind.learnedDamage;
    }

    private void startTransition() {
        phase++;
        transitionTicks = TRANSITION_TICKS;
        transitionFrom = getHealth();
        setNoGravity(true);
        stopUsingItem();
        getNavigation().stop();
        if (phase == FINAL_PHASE) {
            speak(SoundRegistry.VOICE_HOW_THIS_ENDS);
            return;
        }
        spawnReflections();
        for (Player player : level().players()) {
            if (player.distanceToSqr(this) <= DARKNESS_RANGE * DARKNESS_RANGE) {
                player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, DARKNESS_TICKS));
            }
        }
        speak(SoundRegistry.VOICE_SHADOW);
    }

    /** Refills health gradually, reaching exactly full health as the transition ends. */
    private void tickTransition() {
        transitionTicks--;
        float progress = 1.0F - transitionTicks / (float) TRANSITION_TICKS;
        setHealth(transitionTicks == 0 ? getMaxHealth() : Mth.lerp(progress, transitionFrom, getMaxHealth()));
        if (transitionTicks == 0) setNoGravity(false);
    }

    /** Three Reflections around the boss, in its shape and after its target. */
    private void spawnReflections() {
        for (int i = 0; i < REFLECTIONS; i++) {
            DarkDoppelgangerEntity reflection = EntityRegistry.DARK_DOPPELGANGER_MINION.get().create(level());
            if (reflection == null) continue;
            double angle = Math.PI * 2.0 * i / REFLECTIONS;
            reflection.isClone = true;
            reflection.original = this;
            reflection.effectiveMaxHealth = REFLECTION_HEALTH;
            reflection.getAttribute(Attributes.MAX_HEALTH).setBaseValue(REFLECTION_HEALTH);
            reflection.setHealth(REFLECTION_HEALTH);
            reflection.setCustomName(Component.literal("Reflection"));
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                reflection.setItemSlot(slot, getItemBySlot(slot).copy());
            }
            reflection.entityData.set(MIRRORED, isMirrored());
            reflection.moveTo(getX() + Math.cos(angle) * REFLECTION_DISTANCE, getY(),
                    getZ() + Math.sin(angle) * REFLECTION_DISTANCE, getYRot(), 0.0F);
            reflection.setTarget(getTarget());
            level().addFreshEntity(reflection);
            reflections.add(reflection);
        }
    }

    /** Takes one beneficial effect from the target, never Evasion, and keeps it at a capped amplifier. */
    private void stealEffect(@Nullable LivingEntity target) {
        if (target == null || !target.isAlive() || distanceToSqr(target) > THEFT_RANGE * THEFT_RANGE) return;
        target.getActiveEffects().stream()
                // Asked of Evasion's own holder, which also matches the registry's holder of an effect loaded or synced.
                .filter(e -> e.getEffect().value().isBeneficial() && !MobEffectRegistry.EVASION.equals(e.getEffect()))
                .findFirst()
                .ifPresent(stolen -> {
                    target.removeEffect(stolen.getEffect());
                    addEffect(new MobEffectInstance(stolen.getEffect(), stolen.getDuration(),
                            Math.min(stolen.getAmplifier(), MAX_STOLEN_AMPLIFIER)));
                });
    }

    /** Its signature spell leaves the boss exposed: it glows and takes more damage for a while. */
    @Override
    public void castComplete() {
        if (getCastingSpell() == SpellRegistry.MAGIC_ARROW_SPELL.get()) {
            exposedTicks = EXPOSED_TICKS;
            addEffect(new MobEffectInstance(MobEffects.GLOWING, EXPOSED_TICKS));
        }
        super.castComplete();
    }

    private void speak(Supplier<SoundEvent> line) {
        level().playSound(null, getX(), getY(), getZ(), line.get(), SoundSource.HOSTILE, VOICE_VOLUME, 1.0F);
    }

    /**
     * Fights the target with what the boss holds: draws a bow or charges a crossbow and shoots, or
     * casts its signature spell from afar and closes in to strike.
     */
    private final class FightGoal extends Goal {
        private int cooldown;

        @Override
        public boolean canUse() {
            LivingEntity target = getTarget();
            return target != null && target.isAlive() && !isInIntro() && !isPhaseTransitioning();
        }

        @Override
        public void stop() {
            stopUsingItem();
        }

        @Override
        public void tick() {
            LivingEntity target = getTarget();
            lookAt(target, 30.0F, 30.0F);
            boolean sees = getSensing().hasLineOfSight(target);
            double distance = distanceTo(target);
            cooldown--;
            if (getMainHandItem().getItem() instanceof ProjectileWeaponItem) {
                boolean inReach = sees && distance <= RANGED_REACH;
                if (inReach) getNavigation().stop();
                else getNavigation().moveTo(target, 1.0);
                int drawTicks = getMainHandItem().is(Items.CROSSBOW) ? CROSSBOW_CHARGE_TICKS : BOW_DRAW_TICKS;
                if (!isUsingItem() && inReach && cooldown <= 0) {
                    startUsingItem(InteractionHand.MAIN_HAND);
                } else if (isUsingItem() && getTicksUsingItem() >= drawTicks) {
                    shootAt(target);
                    stopUsingItem();
                    cooldown = SHOT_COOLDOWN_TICKS;
                }
            } else if (!isCasting()) {
                if (sees && distance > MELEE_REACH * 2 && distance <= SPELL_REACH && cooldown <= 0) {
                    initiateCastSpell(SpellRegistry.MAGIC_ARROW_SPELL.get(), SIGNATURE_SPELL_LEVEL);
                    cooldown = SPELL_COOLDOWN_TICKS;
                } else if (distance > MELEE_REACH) {
                    getNavigation().moveTo(target, 1.0);
                } else if (cooldown <= 0) {
                    doHurtTarget(target);
                    cooldown = MELEE_COOLDOWN_TICKS;
                }
            }
        }

        private void shootAt(LivingEntity target) {
            Arrow arrow = new Arrow(level(), DarkDoppelgangerEntity.this);
            double dx = target.getX() - getX();
            double dz = target.getZ() - getZ();
            double dy = target.getY() + target.getBbHeight() / 3.0 - arrow.getY();
            // Aimed a little high to make up for the drop over the distance.
            arrow.shoot(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, ARROW_VELOCITY, 2.0F);
            level().addFreshEntity(arrow);
        }
    }
}
