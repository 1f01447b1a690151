// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player implements CommandSource {
    private final MinecraftServer server;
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

    @Override
    public void aiStep() {}

    /**
     * Messages go to standard output here instead of being sent to the player's client as in
     * Minecraft.
     */
    @Override
    public void sendSystemMessage(Component message) {
        System.out.println("[Chat to " + getGameProfile().getName() + "] " + message.getString());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), server.getProfilePermissions(getGameProfile()), this, false);
    }
}
