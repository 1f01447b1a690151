// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** A type without a provider: one that draws nothing. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getType(), type -> EntityRenderers.PROVIDERS
                .getOrDefault(type, context -> new EntityRenderer<>() {}).create(new EntityRendererProvider.Context()));
    }

    public <E extends Entity> boolean shouldRender(E entity, Frustum frustum, double camX, double camY, double camZ) { return getRenderer(entity).shouldRender(entity, frustum, camX, camY, camZ); }
    /**
     * x, y and z go unused here; Minecraft translates the pose by them before rendering.
     */
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) { getRenderer(entity).render(entity, yaw, partialTick, pose, buffers, light); }
}
