// Stand-in for Minecraft's GameTestHelper.
package net.minecraft.gametest.framework;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.Nullable;

public class GameTestHelper {
    private record Scheduled(long tick, Runnable task) {}

    private final ServerLevel level;
    private final BlockPos origin;
    private final BlockPos size;
    private final List<Scheduled> scheduled = new ArrayList<>();
    @Nullable private Runnable successCondition;
    private long tick;
    private boolean succeeded;

    GameTestHelper(ServerLevel level, BlockPos origin, BlockPos size) {
        this.level = level;
        this.origin = origin;
        this.size = size;
    }

    public ServerLevel getLevel() { return level; }
    /**
     * A plain offset here; Minecraft also applies the test's rotation.
     */
    public BlockPos absolutePos(BlockPos relative) { return origin.offset(relative); }
    public Vec3 absoluteVec(Vec3 relative) { return relative.add(origin.getX(), origin.getY(), origin.getZ()); }

    public AABB getBounds() {
        return new AABB(origin.getX(), origin.getY(), origin.getZ(),
                origin.getX() + size.getX(), origin.getY() + size.getY(), origin.getZ() + size.getZ());
    }

    public void setBlock(BlockPos relative, Block block) { level.setBlock(absolutePos(relative), block.defaultBlockState(), 3); }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos relative) {
        E entity = type.create(level);
        if (entity == null) throw new GameTestAssertException("Cannot create " + type.toShortString());
        Vec3 pos = absoluteVec(relative.getBottomCenter());
        entity.moveTo(pos.x, pos.y, pos.z, 0.0F, 0.0F);
        level.addFreshEntity(entity);
        return entity;
    }

    public void runAfterDelay(long ticks, Runnable task) { scheduled.add(new Scheduled(tick + ticks, task)); }
    public void succeedWhen(Runnable condition) { successCondition = condition; }
    public void succeed() { succeeded = true; }
    public void fail(String message) { throw new GameTestAssertException(message); }

    boolean hasSucceeded() { return succeeded; }

    @Nullable
    String tick() {
        tick++;
        for (Scheduled task : List.copyOf(scheduled)) {
            if (task.tick() == tick && !succeeded) {
                scheduled.remove(task);
                task.task().run();
            }
        }
        if (successCondition != null && !succeeded) {
            try {
                successCondition.run();
                succeeded = true;
            } catch (GameTestAssertException e) {
                return e.getMessage();
            }
        }
        return null;
    }
}
