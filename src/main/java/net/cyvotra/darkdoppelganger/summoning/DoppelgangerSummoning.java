package net.cyvotra.darkdoppelganger.summoning;

import net.cyvotra.darkdoppelganger.cutscene.CutsceneTracker;
import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.cyvotra.darkdoppelganger.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Brings the boss into the world: far ahead of its summoner, facing it, and in its intro with
 * the cutscene shown to everyone nearby who can see it.
 */
public final class DoppelgangerSummoning {
    private DoppelgangerSummoning() {}

    /** Blocks ahead of the summoner at which the boss enters, so the cutscene can frame both. */
    private static final double SPAWN_DISTANCE = 14.0;
    /** A summon position closer than this to the summoner, in blocks, counts as its feet. */
    private static final double AT_FEET = 1.5;

    /**
     * Summons the boss ahead of the summoner, along the line to {@code pos}, or along where the
     * summoner faces when {@code pos} is at its feet. Returns the boss, or null when none could be
     * created.
     */
    @Nullable
    public static DarkDoppelgangerEntity summon(ServerLevel level, ServerPlayer summoner, BlockPos pos) {
        DarkDoppelgangerEntity boss = EntityRegistry.DARK_DOPPELGANGER.get().create(level);
        if (boss == null) {
            return null;
        }
        Vec3 toPos = pos.getBottomCenter().subtract(summoner.position());
        Vec3 ahead = new Vec3(toPos.x, 0.0, toPos.z);
        if (ahead.length() < AT_FEET) {
            // From the yaw alone, so a summoner looking straight down still faces somewhere.
            ahead = Vec3.directionFromRotation(0.0F, summoner.getYRot());
        }
        Vec3 spot = summoner.position().add(ahead.normalize().scale(SPAWN_DISTANCE));
        BlockPos ground = DarkDoppelgangerEntity.standingSpot(level, BlockPos.containing(spot));
        double y = ground != null ? ground.getY() : spot.y;
        // Turned to face the summoner; yaw 0 looks along +Z.
        float yaw = (float) Math.toDegrees(Math.atan2(ahead.x, -ahead.z));
        boss.moveTo(spot.x, y, spot.z, yaw, 0.0F);
        boss.yHeadRot = yaw;
        boss.yBodyRot = yaw;
        level.addFreshEntity(boss);
        boss.startIntro(summoner);
        CutsceneTracker.start(boss, DarkDoppelgangerEntity.INTRO_TICKS, DarkDoppelgangerEntity.EMERGE_TICK,
                CutsceneTracker.nearbyViewers(boss));
        return boss;
    }
}
