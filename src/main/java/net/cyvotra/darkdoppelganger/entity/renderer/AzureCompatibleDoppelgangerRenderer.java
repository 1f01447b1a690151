/*
 * Renders the doppelganger spell-casting mobs from their geo model, with the stock
 * ItemArmorGeoLayer swapped for DoppelgangerArmorGeoLayer. After the main geo pass, and only when
 * azurelib is loaded and some armor slot holds a stack that AzureLibArmorCompat.hasRenderer
 * accepts, it rebuilds the entity's transform (body yaw, sleeping offset, scale, rotations). It
 * then copies the geo bone poses into two vanilla humanoid armor models and passes each slot to
 * AzureLibArmorCompat.tryRender. The armor layer skips those same stacks, so each piece is drawn
 * by only one of the two paths.
 */
package net.cyvotra.darkdoppelganger.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer;

/**
 * Base geo renderer for the doppelgangers: replaces the stock armor layer with
 * {@link DoppelgangerArmorGeoLayer} and, when AzureLib is loaded, draws armor
 * that has an AzureLib renderer through vanilla humanoid models posed from the
 * geo bones.
 */
public abstract class AzureCompatibleDoppelgangerRenderer extends AbstractSpellCastingMobRenderer {
    /**
     * Read once at class load and shared with DoppelgangerArmorGeoLayer, so the layer and this
     * renderer always agree on which path draws a piece.
     */
    static final boolean AZURELIB_LOADED = ModList.get().isLoaded("azurelib");
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * Baked once per renderer and reposed on every call, so the pose left from one entity is
     * overwritten before the next entity uses these models.
     */
    private final HumanoidModel<LivingEntity> innerArmorModel;
    private final HumanoidModel<LivingEntity> outerArmorModel;

    protected AzureCompatibleDoppelgangerRenderer(EntityRendererProvider.Context context, AbstractSpellCastingMobModel model) {
        super(context, model);
        // Removes every stock armor layer before adding the bone-driven one; otherwise armor would
        // be drawn twice.
        getRenderLayers().removeIf(layer -> layer instanceof ItemArmorGeoLayer);
        addRenderLayer(new DoppelgangerArmorGeoLayer(this));
        this.innerArmorModel = new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR));
        this.outerArmorModel = new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR));
    }

    @Override
    public boolean shouldRender(AbstractSpellCastingMob entity, Frustum frustum, double camX, double camY, double camZ) {
        // A boss that has not emerged yet is never drawn, whatever the frustum says.
        if (entity instanceof DarkDoppelgangerEntity boss && boss.isHiddenBeforeEmerging()) {
            return false;
        }
        return super.shouldRender(entity, frustum, camX, camY, camZ);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, AbstractSpellCastingMob entity, BakedGeoModel model,
                               @Nullable RenderType renderType, MultiBufferSource bufferSource,
                               @Nullable VertexConsumer buffer, boolean isReRender, float partialTick,
                               int packedLight, int packedOverlay, int colour) {
        super.actuallyRender(poseStack, entity, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
        // Re-render passes and calls with no buffer return here, so the AzureLib armor is added
        // once, after the geo body.
        if (isReRender || !AZURELIB_LOADED || buffer == null) return;
        renderAzureArmor(poseStack, entity, model, partialTick, packedLight);
    }

    private void renderAzureArmor(PoseStack poseStack, AbstractSpellCastingMob entity, BakedGeoModel model,
                                  float partialTick, int packedLight) {
        // Scans the slots first so that entities with no AzureLib armor skip all of the pose work
        // below.
        boolean hasAzureArmor = false;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            if (AzureLibArmorCompat.hasRenderer(entity.getItemBySlot(slot))) {
                hasAzureArmor = true;
                break;
            }
        }
        if (!hasAzureArmor) return;

        poseStack.pushPose();
        try {
            float bodyYaw = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
            // Riding follows vanilla LivingEntityRenderer: the head yaw is clamped to within 85
            // degrees of the vehicle's body. Example: head 100, vehicle body 0 gives clamped 85
            // and bodyYaw 15; since 85 squared is above 2500, 17 is added, giving 32.
            if (entity.isPassenger() && entity.getVehicle() instanceof LivingEntity vehicle) {
                bodyYaw = Mth.rotLerp(partialTick, vehicle.yBodyRotO, vehicle.yBodyRot);
                float headYaw = Mth.rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot);
                float clamped = Mth.clamp(Mth.wrapDegrees(headYaw - bodyYaw), -85.0F, 85.0F);
                bodyYaw = headYaw - clamped;
                if (clamped * clamped > 2500.0F) {
                    bodyYaw += clamped * 0.2F;
                }
            }
            // A sleeping entity is shifted against the bed direction by its standing eye height
            // minus 0.1.
            if (entity.getPose() == Pose.SLEEPING) {
                Direction bedDirection = entity.getBedOrientation();
                if (bedDirection != null) {
                    float offset = entity.getEyeHeight(Pose.STANDING) - 0.1F;
                    poseStack.translate(-bedDirection.getStepX() * offset, 0.0F, -bedDirection.getStepZ() * offset);
                }
            }
            float scale = entity.getScale();
            poseStack.scale(scale, scale, scale);
            // Passes the age in ticks (tickCount plus partialTick) to the inherited rotation step,
            // so the armor gets the same turn as the body.
            applyRotations(entity, poseStack, entity.tickCount + partialTick, bodyYaw, partialTick, scale);
            poseStack.translate(0.0F, 0.01F, 0.0F);

            // Both models take the same bone pose, so whichever model tryRender picks for a slot
            // lines up with the body.
            poseBaseFromGeo(this.outerArmorModel, model, entity);
            poseBaseFromGeo(this.innerArmorModel, model, entity);
            // Flips X and Y and drops by 1.501 to match the vanilla living-entity model space that
            // HumanoidModel parts expect.
            poseStack.scale(-1.0F, -1.0F, 1.0F);
            poseStack.translate(0.0F, -1.501F, 0.0F);
            for (EquipmentSlot slot : ARMOR_SLOTS) {
                AzureLibArmorCompat.tryRender(poseStack, entity, slot, entity.getItemBySlot(slot),
                    this.innerArmorModel, this.outerArmorModel, packedLight);
            }
        } finally {
            // Runs in finally so the push is always matched, even if a render call throws.
            poseStack.popPose();
        }
    }

    /**
     * Clears crouching and sets both arm poses to EMPTY, so every limb angle comes from the geo
     * bones through copyBone; the hat mirrors the head.
     */
    private static void poseBaseFromGeo(HumanoidModel<?> base, BakedGeoModel model, AbstractSpellCastingMob entity) {
        base.young = entity.isBaby();
        base.riding = entity.isPassenger();
        base.crouching = false;
        base.leftArmPose = HumanoidModel.ArmPose.EMPTY;
        base.rightArmPose = HumanoidModel.ArmPose.EMPTY;
        copyBone(model, "head", base.head, 0.0F, 0.0F, 0.0F);
        copyBone(model, "torso", base.body, 0.0F, 0.0F, 0.0F);
        // These defaults are the vanilla humanoid rest pivots: arms at plus or minus 5 and 2, legs
        // at plus or minus 1.9 and 12.
        copyBone(model, "left_arm", base.leftArm, 5.0F, 2.0F, 0.0F);
        copyBone(model, "right_arm", base.rightArm, -5.0F, 2.0F, 0.0F);
        copyBone(model, "left_leg", base.leftLeg, 1.9F, 12.0F, 0.0F);
        copyBone(model, "right_leg", base.rightLeg, -1.9F, 12.0F, 0.0F);
        base.hat.copyFrom(base.head);
    }

    private static void copyBone(BakedGeoModel model, String name, ModelPart part,
                                 float defaultX, float defaultY, float defaultZ) {
        // Each part is reset to its rest pivot first; a bone missing from the geo model leaves the
        // part there, still visible.
        part.resetPose();
        part.setPos(defaultX, defaultY, defaultZ);
        part.visible = true;
        model.getBone(name).ifPresent(bone -> {
            // Geo and vanilla axes differ in sign: X and Y rotation and the Y offset are flipped.
            // Example: a leg bone with posY 3 ends at y = 12 - 3 = 9.
            part.xRot = -bone.getRotX();
            part.yRot = -bone.getRotY();
            part.zRot = bone.getRotZ();
            part.x += bone.getPosX();
            part.y -= bone.getPosY();
            part.z += bone.getPosZ();
            part.xScale = bone.getScaleX();
            part.yScale = bone.getScaleY();
            part.zScale = bone.getScaleZ();
        });
    }
}
