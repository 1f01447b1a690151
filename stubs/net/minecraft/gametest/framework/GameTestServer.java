// Stand-in for the GameTest server: runs each @GameTest method of a @GameTestHolder class in its
// own copy of its structure, ticking the server until the test succeeds, fails or times out.
// The one structure here, doppel_arena, is a flat stone floor under a 25 x 25 area.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import org.jetbrains.annotations.Nullable;

public final class GameTestServer {
    private static final String ARENA = "doppel_arena";
    private static final BlockPos ARENA_SIZE = new BlockPos(25, 8, 25);
    /** Blocks between two tests' structures, so neither sees the other's entities. */
    private static final int SPACING = 256;

    private final MinecraftServer server;
    private int placed;

    public GameTestServer(MinecraftServer server) { this.server = server; }

    /** The @GameTest methods of a @GameTestHolder class, in name order. */
    public static List<Method> testsOf(Class<?> holder) {
        if (!holder.isAnnotationPresent(GameTestHolder.class)) return List.of();
        return Arrays.stream(holder.getMethods()).filter(m -> m.isAnnotationPresent(GameTest.class))
                .sorted(Comparator.comparing(Method::getName)).toList();
    }

    /** Runs one test; null when it passed, else why it failed. */
    @Nullable
    public String run(Method test) {
        GameTest spec = test.getAnnotation(GameTest.class);
        PrefixGameTestTemplate prefix = test.getDeclaringClass().getAnnotation(PrefixGameTestTemplate.class);
        String template = prefix == null || prefix.value()
                ? test.getDeclaringClass().getSimpleName().toLowerCase() + "." + spec.template() : spec.template();
        if (!template.equals(ARENA)) return "Missing structure " + template;
        GameTestHelper helper = new GameTestHelper(server.overworld(), buildArena(), ARENA_SIZE);
        String last = null;
        try {
            test.invoke(null, helper);
            for (int t = 0; t < spec.timeoutTicks() && !helper.hasSucceeded(); t++) {
                server.tickServer();
                last = helper.tick();
            }
        } catch (InvocationTargetException e) {
            return describe(e.getCause());
        } catch (RuntimeException | IllegalAccessException e) {
            return describe(e);
        }
        return helper.hasSucceeded() ? null : "Timed out after " + spec.timeoutTicks() + " ticks" + (last == null ? "" : ": " + last);
    }

    private static String describe(Throwable t) {
        return t instanceof GameTestAssertException ? t.getMessage() : t.toString();
    }

    /** Lays the arena's floor at a fresh origin and returns the origin. */
    private BlockPos buildArena() {
        BlockPos origin = new BlockPos(SPACING * placed++, 0, 0);
        ServerLevel level = server.overworld();
        for (int x = 0; x < ARENA_SIZE.getX(); x++) {
            for (int z = 0; z < ARENA_SIZE.getZ(); z++) {
                level.setBlock(origin.offset(x, 1, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        return origin;
    }
}
