package net.cyvotra.darkdoppelganger.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.lang.reflect.Field;
import java.util.Comparator;

import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.cyvotra.darkdoppelganger.network.CutscenePayloads;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.lwjgl.opengl.GL11;

/**
 * Client side of the cutscenes. Takes over the camera and the local player for the
 * cutscene's duration, frames four shots with a marker entity as the camera, and draws
 * letterbox bars over the frame.
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = "darkdoppelganger")
public final class CutsceneClient {
    private CutsceneClient() {}

    private static final int LETTERBOX_TICKS = 30;

    /** Ticks at which the camera cuts to the boss, to the player, and to both. */
    private static final int BOSS_SHOT = 100;
    private static final int PLAYER_SHOT = 255;
    private static final int BOTH_SHOT = 307;

    // --- shot 1, over the player's shoulder -------------------------------------------

    /** Metres behind the player's eyes where the camera starts. */
    private static final double SHOULDER_BACK_FROM = 2.8;
    /** Where the move ends. */
    private static final double SHOULDER_BACK_TO = 2.5;
    /** Metres to the right. */
    private static final double SHOULDER_SIDE = 0.95;
    /** Metres up from the eyes. */
    private static final double SHOULDER_UP = 0.3;
    private static final double SHOULDER_FOV = 40.0;

    // --- shots 2 and 3, the close-ups ---------------------------------------------------

    /** Angle off the axis between the two at which the close-up cameras sit. */
    private static final double FACE_ANGLE = Math.toRadians(25.0);
    private static final double FACE_FOV = 32.0;
    /** Metres the close-up camera sits below the face point. */
    private static final double FACE_LOW = 0.1;
    /** Metres the close-up's look point is offset from the face. */
    private static final double FACE_LEAD = 0.35;
    /** Metres up from the boss's feet to its face. */
    private static final double BOSS_FACE = 1.7;
    /** Close-up distance on the boss at the start and end of its shot. */
    private static final double BOSS_FROM = 2.5;
    private static final double BOSS_TO = 2.2;

    /** Metres the player's close-up point sits below the eyes. */
    private static final double PLAYER_AIM_DROP = 0.15;
    private static final double PLAYER_FROM = 2.7;
    private static final double PLAYER_TO = 2.4;

    // --- shot 4, both in frame for the finish --------------------------------------

    private static final double WIDE_FOV = 40.0;

    /** Share of the frame's width the pair takes up in the wide shot. */
    private static final double WIDE_SPREAD = 0.55;
    /** Bounds on the wide shot's distance from the middle, in metres. */
    private static final double MIN_WIDE_DISTANCE = 6.0;
    private static final double MAX_WIDE_DISTANCE = 24.0;
    /** How far the camera moves in over the wide shot: 7% closer by the last tick. */
    private static final double WIDE_PUSH = 0.07;
    /** Metres the wide-shot camera sits above the middle. */
    private static final double WIDE_UP = 0.5;
    /** Metres above the middle the wide shot looks at. */
    private static final double WIDE_LOOK_UP = 1.5;

    /** Ash particles spawned per tick. */
    private static final int ASH_PER_TICK = 14;

    /** A short pale flash over the frame once the boss becomes mirrored. */
    private static final int MIRROR_FLASH_TICKS = 6;
    private static final double MIRROR_FLASH_ALPHA = 0.45;
    /** Height in metres of the column the ash spawns in. */
    private static final double ASH_HEIGHT = 13.0;
    /** Metres around any camera position to keep empty, so ash cannot drift across a lens. */
    private static final double ASH_CLEARANCE = 3.0;

    /** Metres above the boss's feet of the point the first shot looks at. */
    private static final double LOOK_HEIGHT = 1.2;
    /** How close the camera may come to the player's eyes before the player model is hidden. */
    private static final double HIDE_SELF_DISTANCE = 0.7;

    /**
     * One running cutscene. Its framing is fixed at start from the player's and stand point's
     * positions, which the lock keeps in place.
     */
    private static final class Active {
        final int duration;
        final CameraType previousCameraType;
        final boolean previousHideGui;
        final Marker camera;
        final Vec3 feet;
        final Vec3 eyes;
        final Vec3 forward;
        final Vec3 right;
        final double apart;
        /** Midpoint between the two actors' feet, for the wide framing. */
        final Vec3 middle;
        final double shoulderFov;
        final double faceFov;
        final double wideFov;
        final double wideDistance;
        int tick = 0;
        /** The tick the boss flipped at; negative until then. */
        double mirroredAt = -1.0;
        /** Which shot the camera currently holds; -1 before the first. */
        int shot = -1;
        /** The boss near the stand point, looked up again while missing or dead. */
        @Nullable DarkDoppelgangerEntity boss;
        @Nullable Vec3 heldPosition;
        float heldFallDistance;

        Active(CutscenePayloads.Start s, Minecraft mc, LocalPlayer player) {
            this.duration = s.duration();
            this.previousCameraType = mc.options.getCameraType();
            this.previousHideGui = mc.options.hideGui;
            this.camera = new Marker(EntityType.MARKER, mc.level);
            this.feet = new Vec3(s.x(), s.y(), s.z());
            this.eyes = player.getEyePosition();
            // Horizontal axis from the player's eyes to the boss.
            Vec3 toBoss = new Vec3(feet.x - eyes.x, 0.0, feet.z - eyes.z);
            // Falls back to the player's facing when the two are too close for a direction.
            this.forward = toBoss.lengthSqr() < 0.01
                    ? Vec3.directionFromRotation(0.0F, player.getYRot())
                    : toBoss.normalize();
            // Forward turned a quarter in the horizontal plane, toward the player's right.
            this.right = new Vec3(-forward.z, 0.0, forward.x);
            // This is the horizontal distance and may be near zero, which is why forward has the
            // fallback.
            this.apart = toBoss.length();
            // Midway between the two pairs of feet.
            this.middle = new Vec3(
                    (feet.x + player.getX()) / 2.0, (feet.y + player.getY()) / 2.0, (feet.z + player.getZ()) / 2.0);
            double own = mc.options.fov().get();
            // Each shot's FOV never exceeds the player's own setting.
            this.shoulderFov = Math.min(own, SHOULDER_FOV);
            this.faceFov = Math.min(own, FACE_FOV);
            this.wideFov = Math.min(own, WIDE_FOV);
            // Distance that fits the pair into the wide shot.
            double aspect = (double) mc.getWindow().getWidth() / Math.max(1, mc.getWindow().getHeight());
            double halfWidth = Math.tan(Math.toRadians(wideFov) / 2.0) * aspect;
            // Distance at which the pair spans WIDE_SPREAD of the frame width. With apart = 10,
            // wideFov = 40 and a 16:9 window: halfWidth = tan(20°) * 1.778 ≈ 0.647, and 10 / (1.1
            // * 0.647) ≈ 14.05 m, which lies inside the 6..24 bounds.
            this.wideDistance = Mth.clamp(apart / (2.0 * WIDE_SPREAD * halfWidth), MIN_WIDE_DISTANCE, MAX_WIDE_DISTANCE);
        }

        /**
         * Tick 99 is shot 0, 100 is shot 1, 255 is shot 2 and 307 onward is shot 3.
         */
        int shotAt(double t) {
            if (t < BOSS_SHOT) return 0;
            if (t < PLAYER_SHOT) return 1;
            if (t < BOTH_SHOT) return 2;
            return 3;
        }

        Vec3 bossFace() {
            // A missing or dead boss falls back to the stand point, so the close-up still has a
            // target.
            Vec3 base = boss != null && boss.isAlive() ? boss.position() : feet;
            return base.add(0.0, BOSS_FACE, 0.0);
        }

        Vec3 playerAim() {
            return eyes.subtract(0.0, PLAYER_AIM_DROP, 0.0);
        }

        Vec3 position(double t) {
            return switch (shotAt(t)) {
                case 0 -> eyes.add(forward.scale(-Mth.lerp(drift(t, 0.0, BOSS_SHOT), SHOULDER_BACK_FROM, SHOULDER_BACK_TO)))
                        .add(right.scale(SHOULDER_SIDE))
                        .add(0.0, SHOULDER_UP, 0.0);
                case 1 -> closeUp(bossFace(), forward.scale(-1.0), Mth.lerp(drift(t, BOSS_SHOT, PLAYER_SHOT - BOSS_SHOT), BOSS_FROM, BOSS_TO));
                case 2 -> closeUp(playerAim(), forward, Mth.lerp(drift(t, PLAYER_SHOT, BOTH_SHOT - PLAYER_SHOT), PLAYER_FROM, PLAYER_TO));
                // The camera sits off to the side along right, so the pair's axis runs across the
                // frame.
                default -> middle.add(0.0, WIDE_UP, 0.0)
                        .add(right.scale(wideDistance * (1.0 - WIDE_PUSH * drift(t, BOTH_SHOT, duration - BOTH_SHOT))));
            };
        }

        Vec3 closeUp(Vec3 face, Vec3 listener, double distance) {
            // The camera sits on the listener's side, turned FACE_ANGLE toward right. At 2.5 m
            // that is 2.27 m along the listener axis and 1.06 m to the right.
            return face.add(listener.scale(distance * Math.cos(FACE_ANGLE)))
                    .add(right.scale(distance * Math.sin(FACE_ANGLE)))
                    .subtract(0.0, FACE_LOW, 0.0);
        }

        /** A look point offset from the face, so the close-up is not dead centre. */
        Vec3 leadOf(Vec3 face, Vec3 listener) {
            // This direction is perpendicular to the close-up's camera offset (listener*cos +
            // right*sin) and has unit length. The look point therefore slides FACE_LEAD sideways
            // and leaves the face off-centre.
            return face.add(listener.scale(Math.sin(FACE_ANGLE)).subtract(right.scale(Math.cos(FACE_ANGLE)))
                    .scale(FACE_LEAD));
        }

        Vec3 lookTarget(double t) {
            return switch (shotAt(t)) {
                case 0 -> feet.add(0.0, LOOK_HEIGHT, 0.0);
                case 1 -> leadOf(bossFace(), forward.scale(-1.0));
                case 2 -> leadOf(playerAim(), forward);
                default -> middle.add(0.0, WIDE_LOOK_UP, 0.0);
            };
        }

        /** The field of view of the shot at this time. */
        double fov(double t) {
            return switch (shotAt(t)) {
                case 0 -> shoulderFov;
                case 1, 2 -> faceFov;
                default -> wideFov;
            };
        }

        boolean locked() {
            return tick < duration;
        }
    }

    @Nullable private static Active active;

    public static boolean isActive() {
        return active != null;
    }

    public static void start(CutscenePayloads.Start payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return;
        }
        // Stopping first restores the options, so the new Active records the player's own camera
        // type and GUI setting rather than the ones the old cutscene forced.
        if (active != null) {
            stop();
        }
        Active a = new Active(payload, mc, mc.player);
        active = a;
        // Turn the player to the boss before the first frame.
        a.boss = findBoss(mc, a.feet);
        faceTarget(mc.player, a.bossFace());
        CutsceneSounds.start();
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        mc.options.hideGui = true;
        // Placed before it becomes the camera entity. Shot is still -1 here, so this counts as a
        // cut and the marker has no old pose to interpolate from.
        placeCamera(a);
        mc.setCameraEntity(a.camera);
        // Pin the camera's eye height while the marker is the camera entity.
        holdEyeHeight(0.0F);
    }

    public static void stop() {
        Active a = active;
        if (a == null) {
            return;
        }
        // Cleared before the side effects, so a nested call to stop() returns at once.
        active = null;
        CutsceneSounds.end(a.tick);
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.setCameraEntity(mc.player);
            holdEyeHeight(mc.player.getEyeHeight());
        }
        mc.options.setCameraType(a.previousCameraType);
        mc.options.hideGui = a.previousHideGui;
    }

    @Nullable
    private static DarkDoppelgangerEntity findBoss(Minecraft mc, Vec3 feet) {
        if (mc.level == null) {
            return null;
        }
        return mc.level
                .getEntitiesOfClass(
                        DarkDoppelgangerEntity.class,
                        new AABB(feet, feet).inflate(2.0, 3.0, 2.0),
                        LivingEntity::isAlive)
                .stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(feet)))
                .orElse(null);
    }

    private static double smooth(double x) {
        x = Mth.clamp(x, 0.0, 1.0);
        // The smootherstep curve 6x^5 - 15x^4 + 10x^3. It maps 0..1 to 0..1 with zero slope at
        // both ends, so the bars ease in and out. Input outside 0..1 is clamped first.
        return x * x * x * (x * (x * 6.0 - 15.0) + 10.0);
    }

    /** Linear progress across one move, clamped to 0..1. */
    private static double drift(double t, double start, double length) {
        // Length must be positive. The shot lengths are 100, 155 and 52 ticks, plus duration -
        // BOTH_SHOT for the last.
        return Mth.clamp((t - start) / length, 0.0, 1.0);
    }

    /** Yaw and pitch, in degrees, that look from one point at another. */
    private static float[] aim(Vec3 from, Vec3 target) {
        Vec3 d = target.subtract(from);
        // Yaw 0 looks along +Z, hence the -90. Pitch is negated so that a target above gives a
        // negative pitch.
        float yaw = (float) (Mth.atan2(d.z, d.x) * Mth.RAD_TO_DEG) - 90.0F;
        float pitch = (float) -(Mth.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)) * Mth.RAD_TO_DEG);
        return new float[] {yaw, pitch};
    }

    private static void placeCamera(Active a) {
        Minecraft mc = Minecraft.getInstance();
        int shot = a.shotAt(a.tick);
        boolean cut = shot != a.shot;
        a.shot = shot;
        Vec3 lookTarget = a.lookTarget(a.tick);
        Vec3 target = clip(mc, a.camera, lookTarget, a.position(a.tick));
        float[] rot = aim(target, lookTarget);
        Marker cam = a.camera;
        // Within a shot the yaw takes the short way round; at a cut it jumps straight there.
        float yaw = cut ? rot[0] : cam.getYRot() + Mth.wrapDegrees(rot[0] - cam.getYRot());
        // The old pose is saved before the move, so frames between ticks interpolate from last
        // tick's pose.
        cam.setOldPosAndRot();
        cam.setPos(target);
        cam.setYRot(yaw);
        cam.setXRot(rot[1]);
        // At a cut the old pose is reset too, so the frame does not interpolate across it.
        if (cut) {
            cam.setOldPosAndRot();
        }
    }

    private static Vec3 clip(Minecraft mc, Marker camera, Vec3 gaze, Vec3 candidate) {
        if (mc.level == null) {
            return candidate;
        }
        // Traced from the look point out to the camera, pulling the camera in front of any wall.
        HitResult hit = mc.level.clip(new ClipContext(
                gaze, candidate, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, camera));
        if (hit.getType() == HitResult.Type.MISS) {
            return candidate;
        }
        // Backed 0.3 m from the hit toward the look point, so the camera is not flush against the
        // block face.
        return hit.getLocation().add(gaze.subtract(candidate).normalize().scale(0.3));
    }

    private static void faceTarget(Player player, Vec3 target) {
        float[] rot = aim(player.getEyePosition(), target);
        // Wrapped delta, so the player turns the short way.
        float yaw = player.getYRot() + Mth.wrapDegrees(rot[0] - player.getYRot());
        player.setYRot(yaw);
        player.setYHeadRot(yaw);
        player.setYBodyRot(yaw);
        player.setXRot(rot[1]);
        // The old rotations are set too, so the partial-tick render does not interpolate the snap.
        player.yRotO = yaw;
        player.yHeadRotO = yaw;
        player.yBodyRotO = yaw;
        player.xRotO = rot[1];
    }

    // --- tick ------------------------------------------------------------------------

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Active a = active;
        if (a == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // The marker belongs to the level it was created in. A level change ends the cutscene.
        if (mc.player == null || mc.level == null || a.camera.level() != mc.level) {
            stop();
            return;
        }
        // Drained every tick, before the pause check, so no key presses queue up during the cutscene.
        for (KeyMapping key : mc.options.keyHotbarSlots) {
            consumeClicks(key);
        }
        consumeClicks(mc.options.keyDrop);
        consumeClicks(mc.options.keySwapOffhand);
        consumeClicks(mc.options.keyTogglePerspective);
        consumeClicks(mc.options.keyInventory);
        consumeClicks(mc.options.keyChat);
        consumeClicks(mc.options.keyCommand);
        consumeClicks(mc.options.keyAdvancements);
        consumeClicks(mc.options.keySocialInteractions);
        // While paused the tick does not advance, so the cutscene holds where it is.
        if (mc.isPaused()) {
            return;
        }
        if (a.boss == null || !a.boss.isAlive()) {
            // Look the boss up again if it is not loaded yet or has died.
            a.boss = findBoss(mc, a.feet);
        }
        // Increment first: sounds receive ticks 1..duration.
        CutsceneSounds.tick(++a.tick);
        if (a.tick >= a.duration) {
            // Leave the player facing the boss when the lock ends.
            faceTarget(mc.player, a.bossFace());
            stop();
            mc.gameRenderer.itemInHandRenderer.itemUsed(InteractionHand.MAIN_HAND);
            mc.gameRenderer.itemInHandRenderer.itemUsed(InteractionHand.OFF_HAND);
            return;
        }
        // Reasserted each tick in case the camera entity was switched away.
        if (mc.getCameraEntity() != a.camera) {
            mc.setCameraEntity(a.camera);
        }
        placeCamera(a);
        driftAsh(mc, a);
    }

    /**
     * Spawns drifting ash around the pair, away from every camera position of the
     * sequence.
     */
    private static void driftAsh(Minecraft mc, Active a) {
        if (mc.level == null) {
            return;
        }
        RandomSource random = mc.level.random;
        // The camera positions at the start and end of every shot.
        Vec3[] lenses = {
            a.position(0.0),
            a.position(BOSS_SHOT - 1),
            a.position(BOSS_SHOT),
            a.position(PLAYER_SHOT - 1),
            a.position(PLAYER_SHOT),
            a.position(BOTH_SHOT - 1),
            a.position(BOTH_SHOT),
            a.position(a.duration)
        };
        for (int i = 0; i < ASH_PER_TICK; i++) {
            // A random point in a box around the pair, stretched along their axis.
            Vec3 at = a.middle
                    .add(a.forward.scale((random.nextDouble() - 0.5) * (a.apart + 12.0)))
                    .add(a.right.scale((random.nextDouble() - 0.5) * 16.0))
                    .add(0.0, random.nextDouble() * ASH_HEIGHT, 0.0);
            if (!nearAny(at, lenses)) {
                mc.level.addParticle(ParticleTypes.WHITE_ASH, at.x, at.y, at.z, 0.0, 0.0, 0.0);
            }
        }
    }

    private static boolean nearAny(Vec3 point, Vec3[] lenses) {
        for (Vec3 lens : lenses) {
            // Squared compare: within 3 m means a squared distance under 9.
            if (point.distanceToSqr(lens) < ASH_CLEARANCE * ASH_CLEARANCE) {
                return true;
            }
        }
        return false;
    }

    private static void consumeClicks(KeyMapping key) {
        //noinspection StatementWithEmptyBody
        while (key.consumeClick()) {}
    }

    // --- the locked player --------------------------------------------------------------

    /**
     * Holds the local player in place: the position is remembered before the tick and
     * restored after it.
     */
    @SubscribeEvent
    public static void onPlayerTickPre(PlayerTickEvent.Pre event) {
        Active a = active;
        // Player tick events also fire for other players on the client, so only the local one is
        // held.
        if (a == null || event.getEntity() != Minecraft.getInstance().player) {
            return;
        }
        Player player = event.getEntity();
        a.heldPosition = player.position();
        a.heldFallDistance = player.fallDistance;
        stopMoving(player);
    }

    @SubscribeEvent
    public static void onPlayerTickPost(PlayerTickEvent.Post event) {
        Active a = active;
        if (a == null || a.heldPosition == null
                || event.getEntity() != Minecraft.getInstance().player) {
            return;
        }
        Player player = event.getEntity();
        stopMoving(player);
        // A passenger's position follows its vehicle, so it is left alone.
        if (!player.isPassenger()) {
            player.setPos(a.heldPosition);
            // Keep the fall distance from before the tick.
            player.fallDistance = a.heldFallDistance;
        }
        // Keep the player facing the boss.
        faceTarget(player, a.bossFace());
    }

    /** Clears movement input, jumping and velocity. */
    private static void stopMoving(Player player) {
        player.xxa = 0.0F;
        player.zza = 0.0F;
        player.setJumping(false);
        player.setDeltaMovement(Vec3.ZERO);
    }

    /**
     * Re-applies the held eye height to the camera after the tick, until the camera has
     * caught up with the camera entity.
     */
    @SubscribeEvent
    public static void onClientTickPost(ClientTickEvent.Post event) {
        if (Float.isNaN(heldEyeHeight)) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        Camera camera = mc.gameRenderer.getMainCamera();
        setCameraEyeHeight(camera, heldEyeHeight);
        // Once the camera follows the current camera entity, the hold is released.
        if (camera.getEntity() == mc.getCameraEntity()) {
            heldEyeHeight = Float.NaN;
        }
    }

    /** Sets the shot's field of view, only where the configured FoV is in use. */
    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        Active a = active;
        if (a == null || !event.usedConfiguredFov()) {
            return;
        }
        // The partial tick lets the FOV switch exactly where the frame crosses a cut.
        event.setFOV(a.fov(a.tick + event.getPartialTick()));
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (active == null) {
            return;
        }
        Input input = event.getInput();
        // The key states too, not only the impulses.
        input.right = false;
        input.left = false;
        input.down = false;
        input.up = false;
        input.shiftKeyDown = false;
        input.jumping = false;
        input.leftImpulse = 0.0F;
        input.forwardImpulse = 0.0F;
    }

    /**
     * A sensitivity of -1/3 brings vanilla's mouse scaling to zero, so the mouse does
     * not turn the player.
     */
    @SubscribeEvent
    public static void onTurn(CalculatePlayerTurnEvent event) {
        if (active == null) {
            return;
        }
        // Vanilla scales mouse turning by sensitivity * 0.6 + 0.2, and -1/3 * 0.6 + 0.2 = 0.
        event.setMouseSensitivity(-1.0 / 3.0);
        event.setCinematicCameraEnabled(false);
    }

    /** Canceled outright, not only the arm swing. */
    @SubscribeEvent
    public static void onInteract(InputEvent.InteractionKeyMappingTriggered event) {
        if (active == null) {
            return;
        }
        event.setSwingHand(false);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        if (active != null) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (active != null) {
            event.setCanceled(true);
        }
    }

    /** Hides the local player while the camera is inside or right next to its head. */
    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (active == null || event.getEntity() != mc.player) {
            return;
        }
        Vec3 camera = mc.gameRenderer.getMainCamera().getPosition();
        // Measured against the interpolated eye position, to match the frame being drawn.
        if (camera.distanceTo(mc.player.getEyePosition(event.getPartialTick())) < HIDE_SELF_DISTANCE) {
            event.setCanceled(true);
        }
    }

    /** Hides all name tags during the cutscene. */
    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (active != null) {
            event.setCanRender(TriState.FALSE);
        }
    }

    @SubscribeEvent
    public static void onRenderLayer(RenderGuiLayerEvent.Pre event) {
        if (active != null) {
            event.setCanceled(true);
        }
    }

    /** Records the time, with partial tick, at which the boss is first seen mirrored. */
    @SubscribeEvent
    public static void onRenderFramePre(RenderFrameEvent.Pre event) {
        Active a = active;
        // Recorded only once, since mirroredAt stays non-negative after that.
        if (a == null || a.mirroredAt >= 0.0 || a.boss == null || !a.boss.isMirrored()) {
            return;
        }
        // Stored with the partial tick so the flash fades smoothly from the frame it first shows.
        a.mirroredAt = a.tick + event.getPartialTick().getGameTimeDeltaPartialTick(false);
    }

    /** Draws the mirror flash, the letterbox bars and the voice captions over the finished frame. */
    @SubscribeEvent
    public static void onRenderFrame(RenderFrameEvent.Post event) {
        Active a = active;
        Minecraft mc = Minecraft.getInstance();
        // Not drawn over an open screen.
        if (a == null || mc.screen != null) {
            return;
        }
        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        Window window = mc.getWindow();
        // A GUI projection of its own, restored afterwards.
        RenderSystem.backupProjectionMatrix();
        // A GUI projection whose depth range holds the -11000 translation below.
        RenderSystem.setProjectionMatrix(
                new Matrix4f().setOrtho(0.0F, window.getGuiScaledWidth(), window.getGuiScaledHeight(), 0.0F, 1000.0F, 21000.0F),
                VertexSorting.ORTHOGRAPHIC_Z);
        Matrix4fStack modelView = RenderSystem.getModelViewStack();
        modelView.pushMatrix();
        modelView.translation(0.0F, 0.0F, -11000.0F);
        RenderSystem.applyModelViewMatrix();
        // Clearing the depth buffer keeps the world's depth from hiding the bars.
        RenderSystem.clear(GL11.GL_DEPTH_BUFFER_BIT, Minecraft.ON_OSX);
        GuiGraphics graphics = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
        int w = graphics.guiWidth();
        int h = graphics.guiHeight();
        double t = a.tick + partial;
        // Bars grow over the first LETTERBOX_TICKS and shrink over the last ones, because progress
        // is the distance to the nearer end. With a duration of 400 and t = 15, progress is 0.5,
        // and smooth(0.5) = 0.5.
        double progress = Math.min(t, a.duration - t) / LETTERBOX_TICKS;
        // Each bar is at most 11% of the GUI height. With h = 240 at half progress, the bar is
        // round(240 * 0.11 * 0.5) = 13.
        int bar = Math.round(h * 0.11F * (float) smooth(progress));
        // Negative until the boss has mirrored.
        double since = a.mirroredAt < 0.0 ? -1.0 : t - a.mirroredAt;
        if (since >= 0.0 && since < MIRROR_FLASH_TICKS) {
            // Fades from 115 to 0 over MIRROR_FLASH_TICKS. At since = 3 it is 57.
            int alpha = (int) Math.round(255.0 * MIRROR_FLASH_ALPHA * (1.0 - since / MIRROR_FLASH_TICKS));
            // Alpha in the top byte, joined with the RGB colour.
            graphics.fill(0, 0, w, h, alpha << 24 | 0xE4D8FF);
        }
        graphics.fill(0, 0, w, bar, 0xFF000000);
        graphics.fill(0, h - bar, w, h, 0xFF000000);
        VoiceCaptions.render(graphics, partial, true);
        // Flushed before the matrices are restored, so the batched fills draw with this
        // projection.
        graphics.flush();
        modelView.popMatrix();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.restoreProjectionMatrix();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        stop();
    }

    /** The local player is recreated, for example on respawn, without logging out. */
    @SubscribeEvent
    public static void onPlayerClone(ClientPlayerNetworkEvent.Clone event) {
        stop();
    }

    /** The eye height held on the camera; NaN when none is held. */
    private static float heldEyeHeight = Float.NaN;

    private static void holdEyeHeight(float eyeHeight) {
        heldEyeHeight = eyeHeight;
        setCameraEyeHeight(Minecraft.getInstance().gameRenderer.getMainCamera(), eyeHeight);
    }

    private static Field eyeHeightField;
    private static Field eyeHeightOldField;
    private static boolean eyeFieldsMissing;

    private static void setCameraEyeHeight(Camera camera, float eyeHeight) {
        if (eyeFieldsMissing) {
            return;
        }
        try {
            if (eyeHeightField == null) {
                eyeHeightField = Camera.class.getDeclaredField("eyeHeight");
                eyeHeightOldField = Camera.class.getDeclaredField("eyeHeightOld");
                eyeHeightField.setAccessible(true);
                eyeHeightOldField.setAccessible(true);
            }
            eyeHeightField.setFloat(camera, eyeHeight);
            // Both current and old values are set, so interpolation between them gives the held
            // value with no glide.
            eyeHeightOldField.setFloat(camera, eyeHeight);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Fields not found: give up for good.
            eyeFieldsMissing = true;
        }
    }
}
