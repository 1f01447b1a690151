// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    @Nullable private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, @Nullable Entity entity, boolean silent) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.entity = entity;
        this.silent = silent;
    }

    public CommandSourceStack withLevel(ServerLevel level) { return new CommandSourceStack(source, position, level, permissionLevel, entity, silent); }
    public CommandSourceStack withPosition(Vec3 position) { return new CommandSourceStack(source, position, level, permissionLevel, entity, silent); }
    public CommandSourceStack withSuppressedOutput() { return new CommandSourceStack(source, position, level, permissionLevel, entity, true); }
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public Vec3 getPosition() { return position; }
    public ServerLevel getLevel() { return level; }
    @Nullable public ServerPlayer getPlayer() { return entity instanceof ServerPlayer player ? player : null; }
    /**
     * broadcastToOps is ignored here; Minecraft also reports the message to operators when it is
     * true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { if (!silent) source.sendSystemMessage(message.get()); }
    /**
     * Sent without styling; Minecraft colours failures red.
     */
    public void sendFailure(Component message) { if (!silent) source.sendSystemMessage(message); }
}
