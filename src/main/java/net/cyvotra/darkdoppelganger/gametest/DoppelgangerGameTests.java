/*
 * Runs NeoForge GameTests against the Dark Doppelganger boss in one arena template. Each test
 * spawns bosses, iron-golem dummies or fake players at positions relative to the structure, then
 * asserts on health, effects, targets, equipment and cutscene state. Shared helpers turn a raw hit
 * into the health an unarmored boss should lose, measure the real loss of a hit, and build
 * diagnostic text for failures. Timed checks use runAfterDelay for fixed tick offsets, or
 * succeedWhen for conditions polled every tick, where a failed check means "try again next tick".
 * Every test ends through cleanupAndSucceed, and the static fake-player switch on CutsceneTracker
 * is turned on only around a summon call and off right after it.
 */
package net.cyvotra.darkdoppelganger.gametest;

import com.mojang.authlib.GameProfile;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.cyvotra.darkdoppelganger.Config;
import net.cyvotra.darkdoppelganger.cutscene.CutsceneTracker;
import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.cyvotra.darkdoppelganger.event.SummonDoppelganger;
import net.cyvotra.darkdoppelganger.registry.EntityRegistry;
import net.cyvotra.darkdoppelganger.summoning.DoppelgangerSummoning;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * GameTests for the Dark Doppelganger boss, all run in the {@code doppel_arena} structure.
 */
@GameTestHolder("darkdoppelganger")
@PrefixGameTestTemplate(false)
public class DoppelgangerGameTests {
    /**
     * Template name shared by every test. Because the class disables template prefixing, the name
     * is looked up as written instead of being prefixed with the class name.
     */
    private static final String ARENA = "doppel_arena";
    /**
     * Position relative to the arena's origin. helper.spawn and helper.absolutePos convert it to
     * world coordinates, so the arena can be placed anywhere.
     */
    private static final BlockPos CENTER = new BlockPos(12, 2, 12);

    // Ratio between the boss's real max health and its scaled effective max health.
    private static float scale(DarkDoppelgangerEntity boss) {
        // Multiplying a raw amount by this ratio turns damage against the effective pool into real
        // health points. For example, a real max of 1024 against an effective 2250 gives about
        // 0.455, so a raw 40 counts as about 18.2 real health.
        return boss.getMaxHealth() / boss.getEffectiveMaxHealth();
    }

    /** Expected health loss of an unarmored boss for a raw hit. */
    private static float expectedLoss(DarkDoppelgangerEntity boss, float raw) {
        // Scales first, because armor absorption depends on the size of the hit that actually
        // lands on real health.
        float scaled = raw * scale(boss);
        // Same as vanilla armor absorption with 10 armor and no toughness: clamp(10 - damage / 2,
        // 10 * 0.2, 20) / 25. For a scaled hit of 20, this gives 10 - 10 = 0, raised to the floor
        // of 2, so the reduction is 0.08.
        float reduction = Math.min(20, Math.max(2, 10 - scaled / 2.0f)) / 25.0f;
        // Continuing the example, 20 * (1 - 0.08) = 18.4 health lost. Tests compare this against
        // the measured loss with a small tolerance.
        return scaled * (1.0f - reduction);
    }

    private static DarkDoppelgangerEntity spawnBoss(GameTestHelper helper, BlockPos pos) {
        // Position is relative to the test structure, like every spawn in this class.
        return helper.spawn(EntityRegistry.DARK_DOPPELGANGER.get(), pos);
    }

    private static IronGolem spawnDummy(GameTestHelper helper, BlockPos pos) {
        // The golem serves both as a target the boss can shoot at and as the entity behind
        // mob-attack damage sources.
        IronGolem golem = helper.spawn(EntityType.IRON_GOLEM, pos);
        // With no AI the dummy neither wanders nor fights back, so positions and damage sources
        // stay predictable.
        golem.setNoAi(true);
        // Enough health that the dummy survives every hit the tests deal to it.
        golem.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000.0);
        // Must come after raising the attribute: vanilla setHealth clamps to the current max
        // health, so setting 1000 first would be cut down to the golem's default maximum.
        golem.setHealth(1000.0f);
        return golem;
    }

    private static DamageSource mobHit(GameTestHelper helper, Entity attacker) {
        // The cast means only iron golems may be passed here. Every caller passes a dummy from
        // spawnDummy, and any other entity would throw ClassCastException.
        return helper.getLevel().damageSources().mobAttack((IronGolem) attacker);
    }

    private static float damage(DarkDoppelgangerEntity boss, DamageSource source, float amount) {
        // Clearing the invulnerability frames lets several hits in the same tick each count fully.
        // Otherwise vanilla would ignore or shrink a hit that follows too soon after the last one.
        boss.invulnerableTime = 0;
        // Reads health before and after instead of trusting hurt's return value, so the result
        // includes every reduction. It is 0 when the hit is refused, and more than the real change
        // is never reported.
        float before = boss.getHealth();
        boss.hurt(source, amount);
        return before - boss.getHealth();
    }

    private static List<DarkDoppelgangerEntity> doppelsAround(GameTestHelper helper) {
        // The 64-block margin also catches clones and summoned bosses that appear outside the
        // structure's own bounds.
        return helper.getLevel().getEntitiesOfClass(DarkDoppelgangerEntity.class,
                helper.getBounds().inflate(64.0));
    }

    private static ServerPlayer mockPlayerAt(GameTestHelper helper, BlockPos relative) {
        // A fresh random UUID per call makes each fake player a separate profile, so two calls
        // never return the same player. The name carries the relative x and z for readable logs.
        ServerPlayer player = FakePlayerFactory.get(helper.getLevel(),
                new GameProfile(UUID.randomUUID(),
                        "doppel-test-" + relative.getX() + "-" + relative.getZ()));
        // Block center, so the player stands in the middle of the block instead of at its corner.
        Vec3 abs = helper.absoluteVec(relative.getCenter());
        // Yaw 0 faces +Z in Minecraft. The spawn-spot test depends on this.
        player.moveTo(abs.x, abs.y, abs.z, 0, 0);
        // Adds the fake player to the level's player list so level-wide player queries see it.
        // cleanupAndSucceed must remove it again with removePlayerImmediately.
        helper.getLevel().addNewPlayer(player);
        return player;
    }

    private static String describe(DarkDoppelgangerEntity boss) {
        // Lists only goals that are running on this tick, by simple class name, to show what the
        // AI is doing when a polled check fails.
        List<String> running = boss.goalSelector.getAvailableGoals().stream()
                .filter(WrappedGoal::isRunning)
                .map(goal -> goal.getGoal().getClass().getSimpleName())
                .toList();
        // Every target-dependent part is guarded by a null check, because clipInfo dereferences
        // the target without checking it.
        return " [target=" + (boss.getTarget() == null ? "none" : boss.getTarget().getType().toShortString())
                + ", sees=" + (boss.getTarget() != null && boss.getSensing().hasLineOfSight(boss.getTarget()))
                + ", casting=" + boss.isCasting()
                + ", noAi=" + boss.isNoAi()
                + ", goals=" + running
                + ", hand=" + boss.getMainHandItem().getItem()
                + ", tick=" + boss.tickCount
                + ", pos=" + boss.blockPosition()
                + (boss.getTarget() == null ? "" : ", targetPos=" + boss.getTarget().blockPosition()
                + ", clip=" + clipInfo(boss)) + "]";
    }

    private static String clipInfo(DarkDoppelgangerEntity boss) {
        // Eye to eye roughly matches a line-of-sight test, so the result shows which block, if
        // any, stands between boss and target.
        Vec3 from = boss.getEyePosition();
        Vec3 to = boss.getTarget().getEyePosition();
        // Uses collision shapes and ignores fluids. On a miss, the reported position is the block
        // where the ray ended, not an obstacle.
        BlockHitResult hit = boss.level().clip(new ClipContext(
                from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, boss));
        return hit.getType() + "@" + hit.getBlockPos() + "="
                + boss.level().getBlockState(hit.getBlockPos()).getBlock();
    }

    /** A GameTest must leave nothing behind once it completes (mock players included). */
    private static void cleanupAndSucceed(GameTestHelper helper, ServerPlayer... players) {
        // Same 64-block margin as doppelsAround, so clones, arrows, boats and dummies beyond the
        // structure bounds are removed too.
        AABB area = helper.getBounds().inflate(64.0);
        // Players are filtered out here because they leave the level through
        // removePlayerImmediately below, not through discard.
        List<Entity> leftovers = new ArrayList<>(helper.getLevel().getEntitiesOfClass(
                Entity.class, area, entity -> !(entity instanceof ServerPlayer)));
        // Discards everything that is not a player, including the boss and any dummies, so later
        // tests in the same batch start from an empty area.
        leftovers.forEach(Entity::discard);
        for (ServerPlayer player : players) {
            helper.getLevel().removePlayerImmediately(player, Entity.RemovalReason.DISCARDED);
        }
        // Must be the last call: inside succeedWhen any earlier failure throws before reaching it,
        // which leaves the area untouched for the next retry.
        helper.succeed();
    }

    private static void check(GameTestHelper helper, boolean condition, String message) {
        if (!condition) {
            // helper.fail throws GameTestAssertException, so later statements never run. Inside
            // succeedWhen, this turns into another attempt on the next tick until the timeout.
            helper.fail(message);
        }
    }

    @GameTest(template = ARENA, batch = "doppel_heal", timeoutTicks = 200)
    public static void bossNeverHeals(GameTestHelper helper) {
        DarkDoppelgangerEntity boss = spawnBoss(helper, CENTER);
        // The exact comparison below relies on this value surviving setHealth's clamp, so it
        // assumes the boss's max health is at least 1000.
        boss.setHealth(1000.0f);

        // Direct healing is the first route checked. An unchanged health means heal() had no
        // effect.
        boss.heal(200.0f);
        check(helper, boss.getHealth() == 1000.0f, "heal() restored health: " + boss.getHealth());

        // Strong regeneration must not raise the boss's health either.
        boss.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 4));
        // Uses at most rather than equality, since the check only forbids any gain.
        helper.runAfterDelay(80, () -> {
            check(helper, boss.getHealth() <= 1000.0f,
                    "Regeneration healed the boss to " + boss.getHealth());
            cleanupAndSucceed(helper);
        });
    }

    @GameTest(template = ARENA, batch = "doppel_armor", timeoutTicks = 200)
    public static void copiedArmorProtectsAtConfiguredShare(GameTestHelper helper) {
        // The golem is only the entity behind the mob-attack damage source. It never swings.
        IronGolem attacker = spawnDummy(helper, new BlockPos(2, 2, 2));
        // Two bosses take identical hits, so the armor effect shows up as the difference between
        // their losses.
        DarkDoppelgangerEntity bare = spawnBoss(helper, new BlockPos(8, 2, 12));
        DarkDoppelgangerEntity geared = spawnBoss(helper, new BlockPos(16, 2, 12));

        // enchant takes a registry holder, so Protection is looked up from the level's enchantment
        // registry.
        Holder.Reference<Enchantment> protection = helper.getLevel().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.PROTECTION);
        ItemStack[] armor = {
                new ItemStack(Items.NETHERITE_HELMET), new ItemStack(Items.NETHERITE_CHESTPLATE),
                new ItemStack(Items.NETHERITE_LEGGINGS), new ItemStack(Items.NETHERITE_BOOTS)
        };
        EquipmentSlot[] slots = {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
        };
        // Each piece gets Protection IV before it is equipped, so the boss reads a full enchanted
        // netherite set.
        for (int i = 0; i < 4; i++) {
            armor[i].enchant(protection, 4);
            geared.setItemSlot(slots[i], armor[i]);
        }

        // Give the copied armor attributes a few ticks to apply before measuring.
        helper.runAfterDelay(5, () -> {
            // Any armor gain at all proves the equipment reached the boss's attributes before the
            // numeric check.
            check(helper, geared.getArmorValue() > bare.getArmorValue(),
                    "Copied armor attributes were not applied at all");

            // Same 40 raw hit on both bosses, measured as real health lost.
            float bareLoss = damage(bare, mobHit(helper, attacker), 40.0f);
            float gearedLoss = damage(geared, mobHit(helper, attacker), 40.0f);

            // The bare boss must match the expected unarmored loss exactly.
            float expected = expectedLoss(bare, 40.0f);
            // The bare boss also validates expectedLoss itself, so a wrong scale or base armor
            // shows up here and not as a misleading armor failure.
            check(helper, Math.abs(bareLoss - expected) < 0.05f,
                    "Bare boss took " + bareLoss + ", expected " + expected);

            // Armor, toughness and Protection all count at the configured share.
            float share = Config.DOPPELGANGER_COPIED_ARMOR_EFFECTIVENESS.get().floatValue();
            // The raw hit is scaled the same way expectedLoss does it, before any armor.
            float scaled = 40.0f * scale(geared);
            // Base armor 10 plus 20 from full netherite, and 12 toughness from it, each multiplied
            // by the share. With a share of 0.5 and a scaled hit of 20, the armor is 20 and the
            // toughness 6, so 20 - 20 / 3.5 = 14.29 and 20 * (1 - 14.29 / 25) = 8.57.
            float afterArmor = CombatRules.getDamageAfterAbsorb(geared, scaled, mobHit(helper, attacker),
                    10.0f + 20.0f * share, 12.0f * share);
            // Four Protection IV pieces give 16 protection points, also multiplied by the share.
            // At 0.5 this is 8, so 8.57 * (1 - 8 / 25) ≈ 5.83 is expected.
            float expectedGeared = CombatRules.getDamageAfterMagicAbsorb(afterArmor, 16.0f * share);
            check(helper, Math.abs(gearedLoss - expectedGeared) < 0.05f,
                    "Prot IV netherite boss took " + gearedLoss + ", expected " + expectedGeared
                            + " at share " + share);

            // Guards against a broken "copy nothing" wiring.
            check(helper, share <= 0.0f || gearedLoss < bareLoss,
                    "Copied armor did not protect: geared " + gearedLoss + " vs bare " + bareLoss);

            cleanupAndSucceed(helper);
        });
    }

    /**
     * A boss holding a bow draws it and shoots arrows at its target.
     */
    @GameTest(template = ARENA, batch = "doppel_bow", timeoutTicks = 600)
    public static void bowWieldingBossShootsArrows(GameTestHelper helper) {
        // The boss and target stand 16 blocks apart on the same row, which leaves room for a
        // drawn-out ranged attack.
        DarkDoppelgangerEntity boss = spawnBoss(helper, new BlockPos(4, 2, 12));
        IronGolem target = spawnDummy(helper, new BlockPos(20, 2, 12));
        boss.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
        boss.setTarget(target);

        // One-element array so the polled lambda can update a flag across ticks; captured locals
        // must be effectively final.
        boolean[] sawDraw = {false};
        // Polled every tick until it passes or the 600-tick timeout ends the test, with the last
        // failure as the reported reason.
        helper.succeedWhen(() -> {
            // Re-applied every tick so the boss's own targeting cannot switch away from the dummy.
            boss.setTarget(target);
            // Remember whether the bow was ever seen drawn.
            sawDraw[0] |= boss.isUsingItem() && boss.getUseItem().is(Items.BOW);
            // Only arrows owned by this boss count, within a wider box so arrows that flew past
            // the structure are still seen.
            boolean arrowInFlight = !helper.getLevel().getEntitiesOfClass(
                    AbstractArrow.class, helper.getBounds().inflate(32.0), a -> a.getOwner() == boss).isEmpty();
            // An arrow that already hit the target counts as well.
            DamageSource last = target.getLastDamageSource();
            // Requires both arrow damage and the boss as the causing entity, so an arrow hit from
            // elsewhere cannot pass.
            boolean hitByArrow = last != null && last.is(DamageTypes.ARROW) && last.getEntity() == boss;
            if (!arrowInFlight && !hitByArrow) {
                // Throws, so the draw check below runs only on a tick where an arrow was found.
                helper.fail("No arrow fired by the boss yet" + describe(boss));
            }
            // The flag accumulates, so a draw seen on any earlier tick satisfies this.
            check(helper, sawDraw[0], "Boss fired without visibly drawing the bow");
            cleanupAndSucceed(helper);
        });
    }

    /** Crossbow counterpart of the bow test. */
    @GameTest(template = ARENA, batch = "doppel_crossbow", timeoutTicks = 600)
    public static void crossbowWieldingBossShootsArrows(GameTestHelper helper) {
        // Same layout as the bow test: 16 blocks apart in one row.
        DarkDoppelgangerEntity boss = spawnBoss(helper, new BlockPos(4, 2, 12));
        IronGolem target = spawnDummy(helper, new BlockPos(20, 2, 12));
        boss.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.CROSSBOW));
        boss.setTarget(target);

        // Polled every tick like the bow test, but this test does not require a visible draw.
        helper.succeedWhen(() -> {
            // Reset each tick so the target cannot drift away from the dummy.
            boss.setTarget(target);
            // Either an arrow in flight or a recorded arrow hit counts.
            boolean arrowInFlight = !helper.getLevel().getEntitiesOfClass(
                    AbstractArrow.class, helper.getBounds().inflate(32.0), a -> a.getOwner() == boss).isEmpty();
            DamageSource last = target.getLastDamageSource();
            // Covers a projectile that has already hit the dummy.
            boolean hitByArrow = last != null && last.is(DamageTypes.ARROW) && last.getEntity() == boss;
            if (!arrowInFlight && !hitByArrow) {
                helper.fail("No crossbow bolt fired by the boss yet" + describe(boss));
            }
            cleanupAndSucceed(helper);
        });
    }

    /** Positive-path assertion that would catch offhand/spell copying being severed. */
    @GameTest(template = ARENA, batch = "doppel_copy", timeoutTicks = 100)
    public static void copiesSummonerOffhandAndSpellPower(GameTestHelper helper) {
        // The fake player serves as the summoner whose gear and attributes are copied.
        ServerPlayer player = mockPlayerAt(helper, new BlockPos(2, 2, 2));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        // Base values are set directly, so the copied result can be predicted with
        // expectedCopiedSpellPower without any items.
        player.getAttribute(AttributeRegistry.SPELL_POWER).setBaseValue(2.0);
        player.getAttribute(AttributeRegistry.FIRE_SPELL_POWER).setBaseValue(1.5);

        DarkDoppelgangerEntity boss = spawnBoss(helper, CENTER);
        // Attributes are read right after this call with no delay, so the test expects copying to
        // finish inside it.
        boss.setSummonerPlayer(player);

        // Expected values follow the configured multiplier and cap.
        double global = boss.getAttributeValue(AttributeRegistry.SPELL_POWER);
        double fire = boss.getAttributeValue(AttributeRegistry.FIRE_SPELL_POWER);
        // Expected values go through the same multiplier and cap rules as below. For example, 2.0
        // with multiplier 0.5 and cap 1.5 yields 0.75.
        double expectedGlobal = expectedCopiedSpellPower(2.0);
        double expectedFire = expectedCopiedSpellPower(1.5);
        // A tolerance of 1e-6 allows only floating-point noise.
        check(helper, Math.abs(global - expectedGlobal) < 1e-6,
                "Global spell power " + global + ", expected " + expectedGlobal);
        check(helper, Math.abs(fire - expectedFire) < 1e-6,
                "Fire spell power " + fire + ", expected " + expectedFire);
        // Spell power scaling must leave other attributes intact.
        check(helper, boss.getAttributeValue(Attributes.MOVEMENT_SPEED) > 0.0,
                "Spell power scaling broke a non-spell attribute");

        // With offhand copying switched off in config, the shield check is skipped.
        if (Config.DOPPELGANGER_COPY_PLAYER_OFFHAND.get()) {
            check(helper, boss.getOffhandItem().is(Items.SHIELD),
                    "Offhand not copied: " + boss.getOffhandItem());
        }
        // Passes the fake player so it is removed together with the spawned entities.
        cleanupAndSucceed(helper, player);
    }

    private static double expectedCopiedSpellPower(double value) {
        // A multiplier of zero or less disables scaling.
        double multiplier = Config.DOPPELGANGER_SPELL_POWER_MULTIPLIER.get();
        double scaled = multiplier > 0.0 ? value * multiplier : value;
        // A cap of zero or less means no cap.
        double cap = Config.DOPPELGANGER_MAX_COPIED_SPELL_POWER.get();
        if (cap <= 0.0) return scaled;
        // The cap itself is multiplied when scaling is active. For value 2.0, multiplier 0.5 and
        // cap 1.5: scaled is 1.0, the cap becomes 0.75, and the result is 0.75. With multiplier 0
        // and the same cap, the result is min(2.0, 1.5) = 1.5.
        return Math.min(scaled, multiplier > 0.0 ? cap * multiplier : cap);
    }

    @GameTest(template = ARENA, batch = "doppel_multiplayer", timeoutTicks = 100)
    public static void healthScalesWithPlayers(GameTestHelper helper) {
        // The two players stand in opposite corners of the arena, and both exist before the boss
        // is spawned.
        ServerPlayer p1 = mockPlayerAt(helper, new BlockPos(2, 2, 2));
        ServerPlayer p2 = mockPlayerAt(helper, new BlockPos(22, 2, 22));

        // Health is read right after spawning, with no ticks in between.
        DarkDoppelgangerEntity boss = spawnBoss(helper, CENTER);

        // Two players raise the effective health, while the real max health stays within the cap.
        float effective = boss.getEffectiveMaxHealth();
        // 2250 is the expected effective pool for two players. A tolerance of 0.5 allows rounding.
        check(helper, Math.abs(effective - 2250.0f) < 0.5f,
                "Expected 2250 effective health with 2 players, got " + effective);
        // 1024 is the vanilla upper bound of the max-health attribute. The effective pool can
        // exceed it, which is why scale() exists.
        check(helper, boss.getMaxHealth() <= 1024.0f,
                "Max health exceeded the cap: " + boss.getMaxHealth());
        // Exact equality: the boss must start with real health at its real maximum.
        check(helper, boss.getHealth() == boss.getMaxHealth(), "Boss did not start at full health");
        cleanupAndSucceed(helper, p1, p2);
    }

    @GameTest(template = ARENA, batch = "doppel_phases", timeoutTicks = 400)
    public static void phasesRefillSpawnReflectionsAndAllowDeath(GameTestHelper helper) {
        // The watcher stands in a corner, so phase effects must reach players at that distance.
        ServerPlayer watcher = mockPlayerAt(helper, new BlockPos(2, 2, 2));
        IronGolem attacker = spawnDummy(helper, new BlockPos(22, 2, 2));
        DarkDoppelgangerEntity boss = spawnBoss(helper, CENTER);

        float max = boss.getMaxHealth();
        float effective = boss.getEffectiveMaxHealth();
        // Used for both transitions, so each one must finish within 62 ticks.
        int settle = 62; // ticks until a phase transition has finished

        // Cross into phase 2 with a nonlethal hit.
        boss.setHealth(max * 0.45f);
        float before = boss.getHealth();
        // A tenth of the effective pool times scale() equals a tenth of real max. Before armor,
        // this would drop health from 45% to about 35%, enough to reach phase 2.
        boss.hurt(mobHit(helper, attacker), effective * 0.1f);

        check(helper, boss.isPhaseTransitioning(), "Phase 2 did not start a transition");
        // Exact equality: the crossing hit must be fully absorbed, not just reduced.
        check(helper, boss.getHealth() == before, "The hit that crossed into phase 2 still dealt damage");

        // Only clones named exactly "Reflection" count, so other doppelgangers around do not.
        long reflections = doppelsAround(helper).stream()
                .filter(d -> d.isClone
                        && d.getCustomName() != null
                        && d.getCustomName().getString().equals("Reflection"))
                .count();
        check(helper, reflections == 3, "Expected 3 Reflection clones, found " + reflections);

        check(helper, watcher.hasEffect(MobEffects.DARKNESS), "Phase 2 did not apply Darkness to nearby players");
        // Darkness must replace Blindness, so both checks must hold together.
        check(helper, !watcher.hasEffect(MobEffects.BLINDNESS), "Phase 2 still applies Blindness");

        // The boss cannot be hurt while it transitions.
        boss.invulnerableTime = 0;
        // hurt must return false, meaning the hit was refused and not just reduced to nothing.
        check(helper, !boss.hurt(mobHit(helper, attacker), 50.0f), "Boss took damage during the phase transition");

        // Health refills over several ticks, not all at once.
        helper.runAfterDelay(30, () -> {
            float mid = boss.getHealth();
            check(helper, mid > before && mid < max, "Health did not refill gradually: " + mid);
        });

        // Nested runAfterDelay calls count from the tick their callback runs. The phase 3 check
        // lands at about 124 ticks and the death check at about 126, inside the 400-tick timeout.
        helper.runAfterDelay(settle, () -> {
            check(helper, !boss.isPhaseTransitioning(), "Phase 2 transition did not end");
            // Exact equality: the refill must end exactly at real max health.
            check(helper, boss.getHealth() == max,
                    "Phase 2 did not refill health: " + boss.getHealth());
            // The check implies that gravity is switched off while the transition runs.
            check(helper, !boss.isNoGravity(), "Gravity was not restored after the transition");

            // Cross into phase 3.
            boss.invulnerableTime = 0;
            // From full health, 85% of the effective pool equals 85% of real max before armor,
            // enough to reach phase 3.
            boss.hurt(mobHit(helper, attacker), effective * 0.85f);
            check(helper, boss.isPhaseTransitioning(), "Phase 3 did not start a transition");

            helper.runAfterDelay(settle, () -> {
                // Phase 3 must refill to exactly full health as well.
                check(helper, boss.getHealth() == max,
                        "Phase 3 did not refill health: " + boss.getHealth());

                // In phase 3 a lethal hit must kill the boss.
                boss.invulnerableTime = 0;
                // Twice the effective pool is far more than any armor could absorb.
                boss.hurt(mobHit(helper, attacker), effective * 2.0f);
                // Waits 2 ticks so death handling can run before the state is read.
                helper.runAfterDelay(2, () -> {
                    // Either dying or already removed is accepted, since removal may follow death
                    // quickly.
                    check(helper, boss.isDeadOrDying() || boss.isRemoved(), "Boss survived lethal damage in phase 3");

                    // The clones must go with the boss.
                    long clonesLeft = doppelsAround(helper).stream().filter(d -> d.isClone).count();
                    check(helper, clonesLeft == 0, clonesLeft + " clones outlived the boss");
                    cleanupAndSucceed(helper, watcher);
                });
            });
        });
    }

    @GameTest(template = ARENA, batch = "doppel_retarget", timeoutTicks = 100)
    public static void onlyRetaliatesAgainstPlayersAndTheirPets(GameTestHelper helper) {
        // This player only serves as the wolf's owner.
        ServerPlayer owner = mockPlayerAt(helper, new BlockPos(2, 2, 2));
        // An ownerless mob standing next to the boss.
        IronGolem stray = spawnDummy(helper, new BlockPos(4, 2, 12));
        Wolf pet = helper.spawn(EntityType.WOLF, new BlockPos(20, 2, 12));
        // No AI, so the wolf does not wander or attack on its own.
        pet.setNoAi(true);
        // Taming plus the owner UUID make the wolf a player's pet.
        pet.setTame(true, false);
        pet.setOwnerUUID(owner.getUUID());

        DarkDoppelgangerEntity boss = spawnBoss(helper, CENTER);

        // A mob without an owner that hits the boss must not become its target.
        boss.hurt(mobHit(helper, stray), 5.0f);
        check(helper, boss.getTarget() != stray, "Boss turned on an unowned mob that hit it");

        // A player's pet that hits the boss must.
        boss.invulnerableTime = 0;
        // The damage source names the wolf as attacker, so retaliation is driven by who hit the
        // boss.
        boss.hurt(helper.getLevel().damageSources().mobAttack(pet), 5.0f);
        check(helper, boss.getTarget() == pet, "Boss ignored a player's pet that hit it");

        cleanupAndSucceed(helper, owner);
    }

    /**
     * The boss steals Resistance from its target at a capped amplifier, but never Evasion.
     */
    @GameTest(template = ARENA, batch = "doppel_theft", timeoutTicks = 600)
    public static void mirrorTheftCapsResistanceAndSkipsEvasion(GameTestHelper helper) {
        ServerPlayer player = mockPlayerAt(helper, new BlockPos(6, 2, 12));
        // Amplifier 4 is Resistance V, which lets the cap below be seen. 6000 ticks outlasts the
        // test.
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 6000, 4));
        // Evasion lasts just as long, so its staying on the player is meaningful.
        player.addEffect(new MobEffectInstance(MobEffectRegistry.EVASION, 6000, 2));

        IronGolem golem = spawnDummy(helper, new BlockPos(22, 2, 2));
        // Placed 12 blocks from the player on the same row.
        DarkDoppelgangerEntity boss = spawnBoss(helper, new BlockPos(18, 2, 12));
        // No AI, so the boss stays in place while effects are checked.
        boss.setNoAi(true);

        // Push the boss into phase 2.
        boss.setHealth(boss.getMaxHealth() * 0.45f);
        boss.hurt(mobHit(helper, golem), boss.getEffectiveMaxHealth() * 0.1f);

        // Keep the boss on the player and the clones idle every tick.
        helper.succeedWhen(() -> {
            boss.setTarget(player);
            // Clones appear with the transition and get their AI disabled again on every tick,
            // including those that spawned since the last check.
            doppelsAround(helper).stream().filter(d -> d.isClone).forEach(d -> d.setNoAi(true));

            MobEffectInstance stolen = boss.getEffect(MobEffects.DAMAGE_RESISTANCE);
            // fail throws, so stolen is non-null for the checks after it.
            if (stolen == null) {
                helper.fail("No Resistance stolen yet. Player effects: " + player.getActiveEffects());
            }
            // Amplifier 1 is Resistance II, the highest allowed for a stolen effect.
            check(helper, stolen.getAmplifier() <= 1,
                    "Stolen Resistance not capped: amplifier " + stolen.getAmplifier());
            check(helper, !player.hasEffect(MobEffects.DAMAGE_RESISTANCE),
                    "Player kept the stolen Resistance");
            check(helper, player.hasEffect(MobEffectRegistry.EVASION),
                    "Evasion was stolen");
            check(helper, !boss.hasEffect(MobEffectRegistry.EVASION),
                    "Boss has Evasion");
            cleanupAndSucceed(helper, player);
        });
    }

    // ------------------------------------------------------------------------------------------
    // Summoning intro cutscene
    // ------------------------------------------------------------------------------------------

    /** The first living doppelganger around the test that is not a clone. */
    private static DarkDoppelgangerEntity summonedBoss(GameTestHelper helper) {
        // Searches with the wide margin used by doppelsAround.
        return doppelsAround(helper).stream()
                .filter(d -> !d.isClone && !d.isRemoved())
                .findFirst()
                .orElseThrow(() -> new GameTestAssertException("No boss was summoned"));
    }

    /**
     * The intro keeps the boss hidden and invulnerable, copies the summoner only at its close-up,
     * and frees the boss once it ends.
     */
    @GameTest(template = ARENA, batch = "doppel_cutscene_intro", timeoutTicks = 500)
    public static void introFreezesTheBossUntilItEnds(GameTestHelper helper) {
        // Let the fake player count as a watcher.
        CutsceneTracker.setIncludeFakePlayersForTests(true);
        // Stands six blocks from the ritual point, close enough to be counted as a watcher.
        ServerPlayer player = mockPlayerAt(helper, new BlockPos(6, 2, 12));
        // summon takes world coordinates, unlike helper.spawn.
        BlockPos ritual = helper.absolutePos(CENTER);

        // A null result means the summon failed.
        check(helper, DoppelgangerSummoning.summon(helper.getLevel(), player, ritual) != null,
                "Summon failed");
        // Switched off right after the summon, so the static flag does not leak into later tests.
        CutsceneTracker.setIncludeFakePlayersForTests(false);

        DarkDoppelgangerEntity boss = summonedBoss(helper);
        check(helper, boss.isInIntro(), "Summon did not start the intro");
        check(helper, boss.isHiddenBeforeEmerging(), "Boss visible before it emerges");
        check(helper, CutsceneTracker.isWatching(player), "Nearby player is not watching");

        // Reset so the refusal below comes from the intro, not from invulnerability frames.
        boss.invulnerableTime = 0;
        // The return value must be false, meaning the hit was refused.
        check(helper, !boss.hurt(helper.getLevel().damageSources().playerAttack(player), 50.0f),
                "Boss took damage during the intro");

        check(helper, !boss.isMirrored(), "Boss copied the player before the intro showed it");
        // Together with the check at 127 ticks, this places the copy between 123 and 127 ticks
        // after the summon.
        helper.runAfterDelay(123, () -> check(helper, !boss.isMirrored(),
                "Boss copied the player before its close-up"));
        helper.runAfterDelay(127, () -> check(helper, boss.isMirrored(),
                "Boss did not copy the player in its close-up"));

        // Still in the intro near its end...
        helper.runAfterDelay(392, () -> {
            check(helper, boss.isInIntro(), "Intro ended early");
            check(helper, !boss.isHiddenBeforeEmerging(), "Boss still hidden late in the intro");
        });

        // ...and released right after it ends.
        helper.runAfterDelay(399, () -> {
            check(helper, !boss.isInIntro(), "Intro did not end");
            check(helper, !CutsceneTracker.isWatching(player), "Player still watching after the intro");

            boss.invulnerableTime = 0;
            // hurt must return true, meaning the hit is accepted once the intro is over.
            check(helper, boss.hurt(helper.getLevel().damageSources().playerAttack(player), 5.0f),
                    "Boss cannot be hurt after the intro");

            cleanupAndSucceed(helper, player);
        });
    }

    /**
     * Movement and line of sight are what release a watcher, and a boss that is
     * gone must end the cutscene.
     */
    @GameTest(template = ARENA, batch = "doppel_cutscene_watchers", timeoutTicks = 200)
    public static void introLetsGoOfWatchersWhoMoveOrLoseTheBoss(GameTestHelper helper) {
        // A player walled in with stone cannot see the boss.
        BlockPos boxed = new BlockPos(2, 2, 20);
        // Fills a 3-by-4-by-3 box, from one below to two above, around the player's block.
        for (BlockPos pos : BlockPos.betweenClosed(boxed.offset(-1, -1, -1), boxed.offset(1, 2, 1))) {
            // Leaves the feet and head blocks as air, so the player fits inside a fully sealed
            // stone box.
            if (!pos.equals(boxed) && !pos.equals(boxed.above())) {
                helper.setBlock(pos, Blocks.STONE);
            }
        }

        CutsceneTracker.setIncludeFakePlayersForTests(true);
        // This player also acts as the summoner.
        ServerPlayer stays = mockPlayerAt(helper, new BlockPos(6, 2, 12));
        ServerPlayer moves = mockPlayerAt(helper, new BlockPos(6, 2, 10));
        // Placed inside the stone box built above.
        ServerPlayer hidden = mockPlayerAt(helper, boxed);

        check(helper, DoppelgangerSummoning.summon(helper.getLevel(), stays, helper.absolutePos(CENTER)) != null,
                "Summon failed");
        CutsceneTracker.setIncludeFakePlayersForTests(false);

        DarkDoppelgangerEntity boss = summonedBoss(helper);
        check(helper, CutsceneTracker.isWatching(stays) && CutsceneTracker.isWatching(moves),
                "Nearby players are not watching");
        check(helper, !CutsceneTracker.isWatching(hidden), "A player who cannot see the boss is watching");

        // One watcher walks three blocks away.
        helper.runAfterDelay(30, () -> moves.setPos(moves.getX() + 3.0, moves.getY(), moves.getZ()));
        helper.runAfterDelay(32, () -> {
            check(helper, !CutsceneTracker.isWatching(moves), "A watcher who moved is still watching");
            check(helper, CutsceneTracker.isWatching(stays), "A watcher who stayed stopped watching");

            // A boss that has left must end the cutscene.
            boss.setRemoved(Entity.RemovalReason.UNLOADED_TO_CHUNK);
            check(helper, !CutsceneTracker.isWatching(stays), "The cutscene did not end when the boss unloaded");

            // Passes all three fake players so each is removed from the level.
            cleanupAndSucceed(helper, stays, moves, hidden);
        });
    }

    /**
     * The boss enters far away and in front of where the summoner looks.
     */
    @GameTest(template = ARENA, batch = "doppel_spawn_spot", timeoutTicks = 100)
    public static void bossEntersInFrontOfTheSummonerAndFarAway(GameTestHelper helper) {
        // Sets the flag explicitly, so state left over from another test cannot turn the fake
        // summoner into a watcher.
        CutsceneTracker.setIncludeFakePlayersForTests(false);
        // The summoner stands at x=4. Yaw 0 makes it face +Z.
        ServerPlayer summoner = mockPlayerAt(helper, new BlockPos(4, 2, 12));
        BlockPos altar = helper.absolutePos(new BlockPos(8, 2, 12));

        // The altar is at x=8, four blocks from the summoner along +X.
        check(helper, DoppelgangerSummoning.summon(helper.getLevel(), summoner, altar) != null, "Summon at the altar failed");
        DarkDoppelgangerEntity boss = summonedBoss(helper);
        // Measured along +X, the direction from the summoner to the altar, although the player
        // faces +Z.
        double ahead = boss.getX() - summoner.getX();
        double aside = Math.abs(boss.getZ() - summoner.getZ());
        // The boss must be at least 12 blocks ahead, and its sideways offset at most half of that.
        // For example, 14 ahead allows up to 7 aside.
        check(helper, ahead >= 12.0 && aside <= ahead * 0.5,
                "Boss not far in front of the summoner: " + Math.round(ahead) + " ahead, "
                        + Math.round(aside) + " aside");

        // Discards the first boss so summonedBoss returns the second one.
        boss.discard();
        // Summon again at the summoner's feet, now facing towards +Z.
        BlockPos feet = helper.absolutePos(new BlockPos(4, 2, 4));
        // Centers the player on the new block with yaw 0, which faces +Z.
        summoner.moveTo(feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5, 0, 0);
        check(helper, DoppelgangerSummoning.summon(helper.getLevel(), summoner, feet) != null,
                "Summon at the feet failed");
        DarkDoppelgangerEntity second = summonedBoss(helper);
        // With the altar under the summoner there is no altar direction, so the distance is
        // measured along the facing, +Z.
        double forward = second.getZ() - summoner.getZ();
        check(helper, forward >= 8.0,
                "Boss not in front of where the summoner looks: " + Math.round(forward) + " ahead");

        cleanupAndSucceed(helper, summoner);
    }

    /**
     * The boss refuses to ride a boat.
     */
    @GameTest(template = ARENA, batch = "doppel_boat", timeoutTicks = 100)
    public static void cannotBeTrappedInABoat(GameTestHelper helper) {
        // The boat floats four blocks from the boss's spawn point.
        Boat boat = helper.spawn(EntityType.BOAT, new BlockPos(12, 2, 8));
        DarkDoppelgangerEntity boss = spawnBoss(helper, CENTER);

        // startRiding must return false, meaning the boss refused.
        check(helper, !boss.startRiding(boat), "Boss boarded a boat");
        cleanupAndSucceed(helper);
    }

    /**
     * A boss that falls into the void while targeting a mob comes back near a player, on solid ground.
     */
    @GameTest(template = ARENA, batch = "doppel_void", timeoutTicks = 200)
    public static void returnsFromTheVoidWhileTargetingAMob(GameTestHelper helper) {
        // The player is about eight blocks diagonally from the boss's spawn, so a boss that
        // returns next to the player passes.
        ServerPlayer player = mockPlayerAt(helper, new BlockPos(4, 2, 4));
        // The golem is placed far from the player, so a boss that returns near the golem instead
        // is caught by the distance check.
        IronGolem golem = spawnDummy(helper, new BlockPos(20, 2, 20));
        DarkDoppelgangerEntity boss = spawnBoss(helper, CENTER);

        // Clear the target goals so the golem stays the target.
        boss.targetSelector.removeAllGoals(goal -> true);
        boss.setTarget(golem);

        // Drop the boss 20 blocks below the world.
        double voidY = helper.getLevel().getMinBuildHeight() - 20;
        // One-element array so the delayed task can flag the drop to the polled check.
        boolean[] dropped = {false};
        // Waits five ticks so the boss is settled before the drop.
        helper.runAfterDelay(5, () -> {
            boss.teleportTo(boss.getX(), voidY, boss.getZ());
            dropped[0] = true;
        });

        // Polled each tick until the boss is back on solid ground near the player, or the timeout
        // ends the test.
        helper.succeedWhen(() -> {
            if (!dropped[0]) {
                // Before the drop, the boss is trivially near the player, so the checks below must
                // not pass yet.
                helper.fail("Boss not dropped yet");
            }
            if (boss.getY() < helper.getLevel().getMinBuildHeight()) {
                helper.fail("Boss still in the void at y=" + boss.getY());
            }
            // A squared distance under 64 means within 8 blocks.
            check(helper, boss.distanceToSqr(player) < 64.0,
                    "Boss returned far from the player: " + boss.blockPosition());
            // If the box moved one block down collides, there is solid ground right under the
            // boss.
            check(helper, !helper.getLevel().noCollision(boss.getBoundingBox().move(0, -1, 0)),
                    "Boss returned with no ground under it at " + boss.blockPosition());
            cleanupAndSucceed(helper, player);
        });
    }

    /**
     * The summon command returns at once and spawns the boss only after its countdown.
     */
    @GameTest(template = ARENA, batch = "doppel_command", timeoutTicks = 200)
    public static void summonCommandWaitsWithoutBlockingTheServer(GameTestHelper helper) {
        CutsceneTracker.setIncludeFakePlayersForTests(false);
        // Places a player near the center of the arena.
        ServerPlayer player = mockPlayerAt(helper, new BlockPos(6, 2, 6));

        // The source comes from the server, placed at the arena center in world coordinates, with
        // output suppressed.
        CommandSourceStack source = helper.getLevel().getServer().createCommandSourceStack()
                .withLevel(helper.getLevel())
                .withPosition(helper.absoluteVec(CENTER.getCenter()))
                .withSuppressedOutput();

        // Wall-clock timing, because a command that waited by blocking would stall the server
        // thread.
        long start = System.nanoTime();
        int result = SummonDoppelganger.summonDoppelganger(source);
        // Nanoseconds divided by 1,000,000 gives milliseconds.
        long elapsedMs = (System.nanoTime() - start) / 1_000_000L;

        // A result of 1 means the command succeeded.
        check(helper, result == 1, "Command failed");
        check(helper, elapsedMs < 1000L,
                "Command blocked the server thread for " + elapsedMs + " ms");
        // No doppelganger may exist yet when the command returns.
        check(helper, doppelsAround(helper).isEmpty(), "Boss spawned before the countdown ended");

        // Past the countdown the boss must appear.
        helper.runAfterDelay(110, () -> {
            check(helper, doppelsAround(helper).stream().anyMatch(d -> !d.isClone),
                    "Boss did not spawn after the countdown");
            cleanupAndSucceed(helper, player);
        });
    }

    // ------------------------------------------------------------------------------------------
    // Combat counter-play
    // ------------------------------------------------------------------------------------------

    /**
     * After its signature spell the boss glows and takes 1.25x damage.
     */
    @GameTest(template = ARENA, batch = "doppel_exposed", timeoutTicks = 400)
    public static void signatureSpellLeavesBossExposed(GameTestHelper helper) {
        // The target stands 14 blocks from the boss on the same row.
        IronGolem target = spawnDummy(helper, new BlockPos(20, 2, 12));
        DarkDoppelgangerEntity boss = spawnBoss(helper, new BlockPos(6, 2, 12));
        boss.setTarget(target);

        // Waits 50 ticks, then casts Magic Arrow at level 3.
        helper.runAfterDelay(50, () -> {
            boss.initiateCastSpell(SpellRegistry.MAGIC_ARROW_SPELL.get(), 3);
        });

        // Polled until the boss glows. Glowing is the marker of the exposed state.
        helper.succeedWhen(() -> {
            if (!boss.hasEffect(MobEffects.GLOWING)) {
                helper.fail("Boss not exposed after its signature spell" + describe(boss));
            }
            // expectedLoss gives the unarmored loss without exposure. The ratio of the measured
            // loss to it isolates the bonus.
            float baseline = expectedLoss(boss, 40.0f);
            float loss = damage(boss, mobHit(helper, target), 40.0f);
            // 1.25 ± 0.01 means a 25% damage bonus while exposed.
            check(helper, Math.abs(loss / baseline - 1.25f) < 0.01f,
                    "Exposed boss took " + loss + ", expected 1.25x of " + baseline);
            cleanupAndSucceed(helper);
        });
    }

    /**
     * In phase 2 the boss learns repeated attacks: the fourth melee hit deals 80% and the fourth
     * spell hit 65% of the first.
     */
    @GameTest(template = ARENA, batch = "doppel_adapt", timeoutTicks = 300)
    public static void learnedWeaponAttacksAreResistedGently(GameTestHelper helper) {
        // The player is only the attacker behind the damage sources.
        ServerPlayer player = mockPlayerAt(helper, new BlockPos(2, 2, 2));
        IronGolem golem = spawnDummy(helper, new BlockPos(22, 2, 2));
        // Separate bosses for melee and magic, so learning one kind of attack cannot affect the
        // other's measurement.
        DarkDoppelgangerEntity melee = spawnBoss(helper, new BlockPos(6, 2, 12));
        DarkDoppelgangerEntity magic = spawnBoss(helper, new BlockPos(18, 2, 12));
        // No AI, so neither boss moves or fights back.
        melee.setNoAi(true);
        magic.setNoAi(true);

        // Push both bosses into phase 2.
        melee.hurt(mobHit(helper, golem), melee.getEffectiveMaxHealth() * 0.7f);
        magic.hurt(mobHit(helper, golem), magic.getEffectiveMaxHealth() * 0.7f);

        // Wait for both phase transitions to finish.
        helper.runAfterDelay(62, () -> {
            DamageSource sword = helper.getLevel().damageSources().playerAttack(player);
            // First hit, before anything is learned.
            float first = damage(melee, sword, 40.0f);
            damage(melee, sword, 40.0f);
            damage(melee, sword, 40.0f);
            // Fourth identical hit. Only its ratio to the first is checked, not the hits in
            // between.
            float learned = damage(melee, sword, 40.0f);
            // 0.80 ± 0.01: the learned melee hit must deal 80% of the first.
            check(helper, Math.abs(learned / first - 0.80f) < 0.01f,
                    "Learned melee should deal 80% (phase 2), got " + (learned / first));

            // Both the direct and the causing entity are the player.
            DamageSource spell = helper.getLevel().damageSources().indirectMagic(player, player);
            float firstSpell = damage(magic, spell, 40.0f);
            damage(magic, spell, 40.0f);
            damage(magic, spell, 40.0f);
            float learnedSpell = damage(magic, spell, 40.0f);
            // 0.65 ± 0.01: the learned spell hit must deal 65% of the first.
            check(helper, Math.abs(learnedSpell / firstSpell - 0.65f) < 0.01f,
                    "Learned spells should deal 65% (phase 2), got " + (learnedSpell / firstSpell));

            // Passes the fake player so it is removed together with both bosses and the golem.
            cleanupAndSucceed(helper, player);
        });
    }

}
