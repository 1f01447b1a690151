// Stand-in for Minecraft's ArmorMaterial.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

/**
 * Lacks Minecraft's enchantability, sound, repair and knockback-resistance fields.
 */
public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, float toughness, List<Layer> layers) {
    public record Layer(ResourceLocation assetName) {
        public ResourceLocation texture(boolean innerModel) {
            return ResourceLocation.fromNamespaceAndPath(assetName.getNamespace(),
                    "textures/models/armor/" + assetName.getPath() + "_layer_" + (innerModel ? 2 : 1) + ".png");
        }
    }
}
