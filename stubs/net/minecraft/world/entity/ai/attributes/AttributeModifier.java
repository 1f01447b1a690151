// Stand-in for Minecraft's AttributeModifier: an amount added to an attribute's base, by id.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public enum Operation { ADD_VALUE }
}
