// Stand-in for Minecraft's Camera.
package net.minecraft.client;

import static net.minecraft.util.Mth.lerp;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity entity;
    private Vec3 position;
    private float eyeHeight, eyeHeightOld;

    /**
     * No rotation or third-person offset, unlike Minecraft's Camera.
     */
    public void setup(Entity e, float t) {
        position = new Vec3(lerp(t, e.xo, e.getX()), lerp(t, e.yo, e.getY()) + lerp(t, eyeHeightOld, eyeHeight), lerp(t, e.zo, e.getZ()));
        entity = e;
    }

    public void tick() { if (entity != null) eyeHeight += (entity.getEyeHeight() - (eyeHeightOld = eyeHeight)) / 2; }
    public Vec3 getPosition() { return position; }
    public Entity getEntity() { return entity; }
}
