// Stand-in for Minecraft's ServerPlayer: a player on the server, with the connection to its client.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class ServerPlayer extends Player implements CommandSource {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final MinecraftServer server;
    /** Null until a client connects; fake players never have one. */
    @Nullable public ServerGamePacketListenerImpl connection;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public boolean hasDisconnected() { return disconnected; }
    public void disconnect() { disconnected = true; }

    /** The client moves its own player; the server takes the position from its move packets. */
    @Override
    public void aiStep() {}

    @Override
    public void sendSystemMessage(Component message) {
        LOGGER.info("[to {}] {}", getGameProfile().getName(), message.getString());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), server.getProfilePermissions(getGameProfile()),
                getName().getString(), this, server);
    }
}
