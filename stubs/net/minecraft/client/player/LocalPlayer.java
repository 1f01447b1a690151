// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ServerGamePacketListenerImpl connection; // one process: the server end itself
    public final Input input = new Input();
    public boolean swinging;
    private Vec3 sent;

    public LocalPlayer(net.minecraft.client.multiplayer.ClientLevel level, com.mojang.authlib.GameProfile profile, ServerGamePacketListenerImpl connection) {
        super(level, profile);
        this.connection = connection;
    }

    @Override
    public void tick() {
        super.tick();
        // Calls the server's handler directly whenever the position changes; Minecraft sends a
        // move packet through its client connection instead.
        if (!position().equals(sent)) connection.handleMovePlayer(sent = position(), getYRot(), getXRot(), onGround());
    }

    @Override
    public void aiStep() {
        var o = net.minecraft.client.Minecraft.getInstance().options;
        Input in = input;
        in.forwardImpulse = ((in.up = o.keyUp.isDown()) ? 1 : 0) - ((in.down = o.keyDown.isDown()) ? 1 : 0);
        in.leftImpulse = ((in.left = o.keyLeft.isDown()) ? 1 : 0) - ((in.right = o.keyRight.isDown()) ? 1 : 0);
        in.jumping = o.keyJump.isDown();
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.MovementInputUpdateEvent(this, in));
        setJumping(in.jumping);
        double s = getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED);
        Vec3 f = Vec3.directionFromRotation(0, getYRot()), v = getDeltaMovement().add(f.scale((zza = in.forwardImpulse) * s)).add(f.z * (xxa = in.leftImpulse) * s, 0, -f.x * xxa * s);
        setDeltaMovement(v.x, jumping && onGround() ? 0.42 : v.y, v.z);
        super.aiStep();
    }
}
