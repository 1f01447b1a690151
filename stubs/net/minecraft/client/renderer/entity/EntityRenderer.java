// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    /** Vanilla's range for a one-block entity; no frustum culling. */
    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) { return entity.distanceToSqr(new Vec3(camX, camY, camZ)) < 64 * 64; }
    /**
     * Empty here; Minecraft's base render can draw the name tag.
     */
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {}
}
