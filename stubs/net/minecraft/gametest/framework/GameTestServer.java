// Stand-in for the GameTest server: runs each @GameTest in its own doppel_arena (a stone floor under 25 x 25) until it passes, fails or times out.
package net.minecraft.gametest.framework;

import java.lang.reflect.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.*;
import org.jetbrains.annotations.Nullable;

public final class GameTestServer {
    private static final String ARENA = "doppel_arena";
    private static final BlockPos ARENA_SIZE = new BlockPos(25, 8, 25);
    private static final int SPACING = 256;

    private final MinecraftServer server;
    private int placed;

    public GameTestServer(MinecraftServer server) { this.server = server; }

    public static List<Method> testsOf(Class<?> holder) {
        if (!holder.isAnnotationPresent(GameTestHolder.class)) return List.of();
        return Arrays.stream(holder.getMethods()).filter(m -> m.isAnnotationPresent(GameTest.class))
                .sorted(Comparator.comparing(Method::getName)).toList();
    }

    @Nullable
    public String run(Method test) {
        GameTest spec = test.getAnnotation(GameTest.class);
        PrefixGameTestTemplate prefix = test.getDeclaringClass().getAnnotation(PrefixGameTestTemplate.class);
        String template = prefix == null || prefix.value()
                ? test.getDeclaringClass().getSimpleName().toLowerCase() + "." + spec.template() : spec.template();
        // Only the one arena can be found here; Minecraft loads any structure template by its
        // name.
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
