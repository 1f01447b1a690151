// Stand-in for Minecraft's ServerGamePacketListenerImpl: a one-process connection that hands payloads and sounds to the client.
package net.minecraft.server.network;

import io.netty.buffer.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    private static final int MAX_FLOATING_TICKS = 80;

    public final ServerPlayer player;
    private final Minecraft client;
    private boolean clientIsFloating;
    private boolean clientVehicleIsFloating;
    private int aboveGroundTickCount;

    public ServerGamePacketListenerImpl(ServerPlayer player, Minecraft client) {
        this.player = player;
        this.client = client;
        player.connection = this;
    }

    public void send(CustomPacketPayload payload) {
        NetworkRegistry.Registration<CustomPacketPayload> registration = NetworkRegistry.get(payload.type());
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, payload);
        CustomPacketPayload received = registration.codec().decode(buffer);
        registration.handler().handle(received, () -> client.player);
    }

    public void playSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
        client.getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, player.level().random, x, y, z));
    }

    public void handleMovePlayer(Vec3 pos, float yRot, float xRot, boolean onGround) {
        player.moveTo(pos.x, pos.y, pos.z, yRot, xRot);
        // Any report of not standing over empty space counts as floating here, while Minecraft
        // also exempts players allowed to fly, spectators, and levitating or gliding players.
        clientIsFloating = !onGround && player.level().noCollision(player.getBoundingBox().move(0, -0.5, 0));
    }

    public void tick() {
        if (clientIsFloating && !player.isPassenger() && !player.isDeadOrDying()) {
            if (++aboveGroundTickCount > MAX_FLOATING_TICKS) disconnect();
        } else {
            clientIsFloating = false;
            aboveGroundTickCount = 0;
        }
    }

    public void disconnect() {
        player.disconnect();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.DISCARDED);
    }
}
