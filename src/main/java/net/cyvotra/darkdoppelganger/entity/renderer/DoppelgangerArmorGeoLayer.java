/*
 * Maps the doppelgangers' armorBiped bones, including the variants ending in 2, to an armor stack,
 * an equipment slot and a vanilla model part. renderForBone sends every piece through renderPiece.
 * When the leggings are a vanilla ArmorItem not drawn by a GeoArmorRenderer, the body bone is
 * drawn twice: first with beltPass set, so it resolves to the leggings and LEGS, then normally as
 * the chestplate. renderPiece skips stacks that AzureLibArmorCompat.hasRenderer accepts while
 * azurelib is loaded, leaving them to the entity renderer. Vanilla armor textures are looked up
 * through NeoForge's ClientHooks.
 */
package net.cyvotra.darkdoppelganger.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.ClientHooks;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer;

/**
 * Bone-driven armor layer for the doppelgangers.
 * <p>
 * Maps the armor bones to their items, slots and vanilla model parts, draws the
 * body bone a second time with the leggings when they render as a vanilla belt,
 * and skips pieces that AzureLib renders itself.
 */
public final class DoppelgangerArmorGeoLayer extends ItemArmorGeoLayer<AbstractSpellCastingMob> {
    /** True while the body bone is drawn a second time with the leggings. */
    private boolean beltPass;

    public DoppelgangerArmorGeoLayer(GeoRenderer<AbstractSpellCastingMob> renderer) {
        super(renderer);
    }

    @Override
    @Nullable
    protected ItemStack getArmorItemForBone(GeoBone bone, AbstractSpellCastingMob animatable) {
        // Names not listed here give null, so no armor stack is attached to that bone.
        return switch (bone.getName()) {
            case "armorBipedLeftFoot", "armorBipedRightFoot", "armorBipedLeftFoot2", "armorBipedRightFoot2" -> this.bootsStack;
            case "armorBipedLeftLeg", "armorBipedRightLeg", "armorBipedLeftLeg2", "armorBipedRightLeg2" -> this.leggingsStack;
            // The same bone resolves to the leggings only while the belt pass is running.
            case "armorBipedBody" -> this.beltPass ? this.leggingsStack : this.chestplateStack;
            case "armorBipedRightArm", "armorBipedLeftArm" -> this.chestplateStack;
            case "armorBipedHead" -> this.helmetStack;
            default -> null;
        };
    }

    @Override
    protected EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, AbstractSpellCastingMob animatable) {
        return switch (bone.getName()) {
            case "armorBipedLeftFoot", "armorBipedRightFoot", "armorBipedLeftFoot2", "armorBipedRightFoot2" -> EquipmentSlot.FEET;
            case "armorBipedLeftLeg", "armorBipedRightLeg", "armorBipedLeftLeg2", "armorBipedRightLeg2" -> EquipmentSlot.LEGS;
            case "armorBipedBody" -> this.beltPass ? EquipmentSlot.LEGS : EquipmentSlot.CHEST;
            case "armorBipedRightArm", "armorBipedLeftArm" -> EquipmentSlot.CHEST;
            case "armorBipedHead" -> EquipmentSlot.HEAD;
            // Unlisted names fall back to the inherited slot mapping.
            default -> super.getEquipmentSlotForBone(bone, stack, animatable);
        };
    }

    @Override
    protected ModelPart getModelPartForBone(GeoBone bone, EquipmentSlot slot, ItemStack stack,
                                            AbstractSpellCastingMob animatable, HumanoidModel<?> baseModel) {
        return switch (bone.getName()) {
            // Foot bones use the same leg parts as the leg bones, so boots follow the legs.
            case "armorBipedLeftFoot", "armorBipedLeftFoot2", "armorBipedLeftLeg", "armorBipedLeftLeg2" -> baseModel.leftLeg;
            case "armorBipedRightFoot", "armorBipedRightFoot2", "armorBipedRightLeg", "armorBipedRightLeg2" -> baseModel.rightLeg;
            case "armorBipedRightArm" -> baseModel.rightArm;
            case "armorBipedLeftArm" -> baseModel.leftArm;
            case "armorBipedBody" -> baseModel.body;
            case "armorBipedHead" -> baseModel.head;
            default -> super.getModelPartForBone(bone, slot, stack, animatable, baseModel);
        };
    }

    @Override
    public void renderForBone(PoseStack poseStack, AbstractSpellCastingMob animatable, GeoBone bone,
                              RenderType renderType, MultiBufferSource buffer, VertexConsumer vertexConsumer,
                              float partialTick, int packedLight, int packedOverlay) {
        // The belt pass runs before the normal chestplate pass; finally clears the flag so a throw
        // cannot leave the body bone mapped to the leggings on later calls.
        if ("armorBipedBody".equals(bone.getName()) && hasVanillaBelt(bone, animatable)) {
            this.beltPass = true;
            try {
                renderPiece(poseStack, animatable, bone, renderType, buffer, vertexConsumer, partialTick, packedLight, packedOverlay);
            } finally {
                this.beltPass = false;
            }
        }
        renderPiece(poseStack, animatable, bone, renderType, buffer, vertexConsumer, partialTick, packedLight, packedOverlay);
    }

    /** True when the leggings are a vanilla armor item not drawn by a {@code GeoArmorRenderer}. */
    private boolean hasVanillaBelt(GeoBone bone, AbstractSpellCastingMob animatable) {
        // Null or non-armor leggings never get a belt.
        if (this.leggingsStack == null || !(this.leggingsStack.getItem() instanceof ArmorItem)) return false;
        // Leggings with a GeoArmorRenderer draw their own geometry, so no belt is added for them.
        return !(getModelForItem(bone, EquipmentSlot.LEGS, this.leggingsStack, animatable) instanceof GeoArmorRenderer);
    }

    private void renderPiece(PoseStack poseStack, AbstractSpellCastingMob animatable, GeoBone bone,
                             RenderType renderType, MultiBufferSource buffer, VertexConsumer vertexConsumer,
                             float partialTick, int packedLight, int packedOverlay) {
        // Reads beltPass through the bone mapping, so during the belt pass the leggings stack is
        // the one checked and skipped.
        ItemStack stack = getArmorItemForBone(bone, animatable);
        // Pieces with an AzureLib renderer are drawn by the entity renderer instead.
        if (AzureCompatibleDoppelgangerRenderer.AZURELIB_LOADED && stack != null
            && AzureLibArmorCompat.hasRenderer(stack)) {
            return;
        }
        super.renderForBone(poseStack, animatable, bone, renderType, buffer, vertexConsumer,
            partialTick, packedLight, packedOverlay);
    }

    /**
     * Uses the NeoForge-resolved armor texture for the non-glint pass when a
     * material layer is present.
     */
    @Override
    protected VertexConsumer getVanillaArmorBuffer(MultiBufferSource buffer, AbstractSpellCastingMob animatable,
                                                   ItemStack stack, EquipmentSlot slot, GeoBone bone,
                                                   @Nullable ArmorMaterial.Layer layer, int packedLight,
                                                   int packedOverlay, boolean forGlint) {
        // Glint passes and a null layer use the inherited buffer; otherwise the texture comes from
        // ClientHooks, with the inner-layer flag set for the LEGS slot, drawn as armor cutout
        // without culling.
        if (!forGlint && layer != null) {
            ResourceLocation texture = ClientHooks.getArmorTexture(animatable, stack, layer,
                slot == EquipmentSlot.LEGS, slot);
            return buffer.getBuffer(RenderType.armorCutoutNoCull(texture));
        }
        return super.getVanillaArmorBuffer(buffer, animatable, stack, slot, bone, layer,
            packedLight, packedOverlay, forGlint);
    }
}
