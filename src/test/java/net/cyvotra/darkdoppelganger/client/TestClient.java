/*
 * Builds one server level with an 81 by 81 stone floor and one player centred on block (0, 0),
 * with the client joined as that player; tick() steps the server and then the client, and
 * playing() filters the client's live sounds by path prefix.
 */
package net.cyvotra.darkdoppelganger.client;

import java.util.UUID;
import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.cyvotra.darkdoppelganger.summoning.DoppelgangerSummoning;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;

/** The mod on a client; a server with a stone floor; a player at the origin with the client. */
public final class TestClient {
    static { net.neoforged.fml.ModLoader.load("darkdoppelganger", net.neoforged.api.distmarker.Dist.CLIENT); }
    /**
     * Field order matters: the player's initialiser calls addPlayer, which reads server and level,
     * so both must be set first.
     */
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final ServerPlayer player = addPlayer(0);
    public final Minecraft mc = Minecraft.getInstance();

    public TestClient() {
        for (var p : BlockPos.betweenClosed(new BlockPos(-40, -1, -40), new BlockPos(40, -1, 40))) stone(p);
        mc.join(player);
    }

    public void stone(BlockPos pos) { level.setBlock(pos, net.minecraft.world.level.block.Blocks.STONE.defaultBlockState(), 3); }

    public ServerPlayer addPlayer(double x) {
        var p = new ServerPlayer(server, level, new com.mojang.authlib.GameProfile(UUID.randomUUID(), "p" + x));
        // For the default player, x 0 gives (0.5, 0, 0.5); summon's target (0, 0, 20) centres to
        // (0.5, 0, 20.5), so the line is +Z, and 14 blocks along it gives (0.5, 0, 14.5).
        p.moveTo(x + 0.5, 0, 0.5, 0, 0);
        level.addNewPlayer(p);
        return p;
    }

    /** At (0.5, 0, 14.5). */
    public DarkDoppelgangerEntity summon() { return DoppelgangerSummoning.summon(level, player, new BlockPos(0, 0, 20)); }

    public java.util.List<SoundInstance> playing(String path) { return mc.getSoundManager().playing.stream().filter(s -> s.getLocation().getPath().startsWith(path)).toList(); }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            mc.tick();
        }
    }
}
