// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.List;
import com.mojang.authlib.GameProfile;
import net.minecraft.commands.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer implements CommandSource {
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer() {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() { return overworld; }
    public Commands getCommands() { return commands; }
    public int getTickCount() { return tickCount; }

    /**
     * Every profile gets permission level 4 here, while Minecraft looks the profile up in its
     * operator list.
     */
    public int getProfilePermissions(GameProfile profile) { return 4; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.ZERO, overworld, 4, null, false);
    }

    @Override
    public void sendSystemMessage(Component message) { System.out.println("[Server] " + message.getString()); }

    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        overworld.tick();
        for (ServerPlayer player : List.copyOf(overworld.players())) {
            if (player.connection != null) player.connection.tick();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void stopServer() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
