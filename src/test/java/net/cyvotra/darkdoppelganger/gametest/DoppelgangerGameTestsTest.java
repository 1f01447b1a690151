/*
 * Each case passes only if run returns null; a returned value becomes the failure, labelled with
 * the test name. The mod is loaded as for a dedicated server before the tests are listed, and
 * every case shares the one server built then.
 */
package net.cyvotra.darkdoppelganger.gametest;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.stream.Stream;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** Runs every GameTest of the boss's specification on the stand-in GameTest server, one case each. */
class DoppelgangerGameTestsTest {
    @TestFactory
    Stream<DynamicTest> gameTests() {
        ModLoader.load("darkdoppelganger", Dist.DEDICATED_SERVER);
        GameTestServer server = new GameTestServer(new MinecraftServer());
        return GameTestServer.testsOf(DoppelgangerGameTests.class).stream()
                .map(test -> DynamicTest.dynamicTest(test.getName(), () -> assertNull(server.run(test), test.getName())));
    }
}
