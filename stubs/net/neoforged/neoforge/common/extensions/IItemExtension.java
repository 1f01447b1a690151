// Stand-in for NeoForge's IItemExtension.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

/**
 * Abstract here; NeoForge's default returns null.
 */
public interface IItemExtension {
    ResourceLocation getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, ArmorMaterial.Layer layer, boolean inner);
}
