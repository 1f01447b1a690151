// Stand-in for GeckoLib's ItemArmorGeoLayer.
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;

public class ItemArmorGeoLayer<T extends LivingEntity> {
    // Vanilla's inner and outer armor models differ only in cubes, which there are none of here.
    private final HumanoidModel<T> armorModel = new HumanoidModel<>(new ModelPart());
    protected ItemStack helmetStack, chestplateStack, leggingsStack, bootsStack;

    public ItemArmorGeoLayer(GeoRenderer<T> renderer) {}

    public void preRender(T entity) {
        helmetStack = entity.getItemBySlot(EquipmentSlot.HEAD);
        chestplateStack = entity.getItemBySlot(EquipmentSlot.CHEST);
        leggingsStack = entity.getItemBySlot(EquipmentSlot.LEGS);
        bootsStack = entity.getItemBySlot(EquipmentSlot.FEET);
    }

    protected ItemStack getArmorItemForBone(GeoBone bone, T entity) { return null; }
    protected EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, T entity) { return EquipmentSlot.CHEST; }
    protected ModelPart getModelPartForBone(GeoBone bone, EquipmentSlot slot, ItemStack stack, T entity, HumanoidModel<?> model) { return model.body; }
    protected HumanoidModel<?> getModelForItem(GeoBone bone, EquipmentSlot slot, ItemStack stack, T entity) { return armorModel; }

    /** Drawing is asking for buffers; a hidden part draws nothing. */
    public void renderForBone(PoseStack pose, T entity, GeoBone bone, RenderType type, MultiBufferSource buffers, VertexConsumer buffer, float partialTick, int light, int overlay) {
        ItemStack stack = getArmorItemForBone(bone, entity);
        if (stack == null || !(stack.getItem() instanceof ArmorItem armor)) return;
        EquipmentSlot slot = getEquipmentSlotForBone(bone, stack, entity);
        if (!getModelPartForBone(bone, slot, stack, entity, getModelForItem(bone, slot, stack, entity)).visible) return;
        // Only fetches buffers and never draws; GeckoLib positions the armor model on the bone and
        // renders it.
        for (ArmorMaterial.Layer layer : armor.getMaterial().value().layers()) getVanillaArmorBuffer(buffers, entity, stack, slot, bone, layer, light, overlay, false);
    }

    protected VertexConsumer getVanillaArmorBuffer(MultiBufferSource buffers, T entity, ItemStack stack, EquipmentSlot slot, GeoBone bone, ArmorMaterial.Layer layer, int light, int overlay, boolean forGlint) {
        // forGlint is ignored here; GeckoLib returns the armor glint buffer when it is true.
        return buffers.getBuffer(RenderType.armorCutoutNoCull(layer.texture(slot == EquipmentSlot.LEGS)));
    }
}
