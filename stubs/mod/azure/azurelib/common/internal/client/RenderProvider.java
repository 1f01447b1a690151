// Stand-in for AzureLib's RenderProvider.
package mod.azure.azurelib.common.internal.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

public interface RenderProvider {
    RenderProvider DEFAULT = new RenderProvider() {};

    static RenderProvider of(ItemStack stack) { return stack.getItem() instanceof RenderProvider p ? p : DEFAULT; }

    default HumanoidModel<LivingEntity> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<LivingEntity> original) { return original; }
}
