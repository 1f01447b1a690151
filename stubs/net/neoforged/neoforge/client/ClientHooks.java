// Stand-in for NeoForge's ClientHooks.
package net.neoforged.neoforge.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.extensions.IItemExtension;

public final class ClientHooks {
    public static ResourceLocation getArmorTexture(Entity entity, ItemStack armor, ArmorMaterial.Layer layer, boolean inner, EquipmentSlot slot) {
        ResourceLocation own = armor.getItem() instanceof IItemExtension item ? item.getArmorTexture(armor, entity, slot, layer, inner) : null;
        return own != null ? own : layer.texture(inner);
    }
}
