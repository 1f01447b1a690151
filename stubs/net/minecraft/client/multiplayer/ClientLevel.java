// Stand-in for Minecraft's ClientLevel: in one process it reads the server level's blocks and
// entities, its local player in place of that player's server copy; it records particles.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends net.minecraft.world.level.Level {
    private final net.minecraft.server.level.ServerLevel server;
    public Player player;
    public final List<Vec3> particles = new ArrayList<>();

    public ClientLevel(net.minecraft.server.level.ServerLevel server) { super(true); this.server = server; }
    @Override public List<Entity> getAllEntities() { return server.getAllEntities().stream().map(e -> e.getUUID().equals(player.getUUID()) ? player : e).toList(); }
    @Override public List<Player> players() { return getEntitiesOfClass(Player.class, player.getBoundingBox().inflate(3e7)); }
    @Override public net.minecraft.world.level.block.state.BlockState getBlockState(net.minecraft.core.BlockPos pos) { return server.getBlockState(pos); }
    @Override public long getGameTime() { return server.getGameTime(); }
    @Override public void addParticle(net.minecraft.core.particles.ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) { particles.add(new Vec3(x, y, z)); }
}
