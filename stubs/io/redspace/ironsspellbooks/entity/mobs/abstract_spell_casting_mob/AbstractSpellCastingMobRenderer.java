// Stand-in for Iron's Spellbooks' AbstractSpellCastingMobRenderer.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer;

public abstract class AbstractSpellCastingMobRenderer extends EntityRenderer<AbstractSpellCastingMob> implements GeoRenderer<AbstractSpellCastingMob> {
    private final AbstractSpellCastingMobModel model;
    private final List<ItemArmorGeoLayer<AbstractSpellCastingMob>> layers = new ArrayList<>(List.of(new ItemArmorGeoLayer<>(this)));

    protected AbstractSpellCastingMobRenderer(EntityRendererProvider.Context context, AbstractSpellCastingMobModel model) { this.model = model; }

    public List<ItemArmorGeoLayer<AbstractSpellCastingMob>> getRenderLayers() { return layers; }
    public void addRenderLayer(ItemArmorGeoLayer<AbstractSpellCastingMob> layer) { layers.add(layer); }
    /**
     * Empty here, so the pose is never turned to the body yaw as GeckoLib's entity renderer does.
     */
    protected void applyRotations(AbstractSpellCastingMob entity, PoseStack pose, float ageInTicks, float yaw, float partialTick, float nativeScale) {}

    @Override
    public void render(AbstractSpellCastingMob entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        RenderType type = RenderType.entityCutoutNoCull(model.getTextureResource(entity));
        layers.forEach(layer -> layer.preRender(entity));
        // No cubes are drawn: the buffer is only requested and the layers draw, whereas GeckoLib
        // renders each bone's cubes.
        actuallyRender(pose, entity, AbstractSpellCastingMobModel.BAKED, type, buffers, buffers.getBuffer(type), false, partialTick, light, OverlayTexture.NO_OVERLAY, -1);
    }

    public void actuallyRender(PoseStack pose, AbstractSpellCastingMob entity, BakedGeoModel model, RenderType type, MultiBufferSource buffers,
                               VertexConsumer buffer, boolean isReRender, float partialTick, int light, int overlay, int colour) {
        for (GeoBone bone : model.topLevelBones()) {
            if (!isReRender) layers.forEach(layer -> layer.renderForBone(pose, entity, bone, type, buffers, buffer, partialTick, light, overlay));
        }
    }
}
