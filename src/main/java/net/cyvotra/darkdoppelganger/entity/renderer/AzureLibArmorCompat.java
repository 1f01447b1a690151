package net.cyvotra.darkdoppelganger.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;

import mod.azure.azurelib.common.internal.client.RenderProvider;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * The only class that touches AzureLib. Callers check {@code AZURELIB_LOADED} first, so this
 * class, and with it AzureLib's {@code RenderProvider}, is never loaded when AzureLib is absent.
 */
public final class AzureLibArmorCompat {
    private AzureLibArmorCompat() {}

    /** True when AzureLib has a renderer of its own for the item. */
    public static boolean hasRenderer(ItemStack stack) {
        return !stack.isEmpty() && RenderProvider.of(stack) != RenderProvider.DEFAULT;
    }

    /**
     * Draws the piece through its AzureLib armor model. That model is posed from the base model
     * it is given (inner for leggings, outer for the rest, as vanilla picks them), which the
     * caller has posed from the geo bones.
     */
    public static void tryRender(PoseStack poseStack, AbstractSpellCastingMob entity, EquipmentSlot slot, ItemStack stack,
                                 HumanoidModel<LivingEntity> inner, HumanoidModel<LivingEntity> outer, int packedLight) {
        if (!hasRenderer(stack)) return;
        HumanoidModel<LivingEntity> base = slot == EquipmentSlot.LEGS ? inner : outer;
        HumanoidModel<LivingEntity> model = RenderProvider.of(stack).getHumanoidArmorModel(entity, stack, slot, base);
        // A provider that hands back the base model has nothing of its own to draw.
        if (model == base) return;
        // AzureLib's armor models take their buffer from the client's buffer source, with their
        // own texture, so none is handed in; -1 is an untinted white.
        model.renderToBuffer(poseStack, null, packedLight, OverlayTexture.NO_OVERLAY, -1);
    }
}
