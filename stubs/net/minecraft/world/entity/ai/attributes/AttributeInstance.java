// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private double baseValue;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) { baseValue = value; }
    public void addOrUpdateTransientModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    public void removeModifier(ResourceLocation id) { modifiers.remove(id); }

    /**
     * Only adds modifier amounts, unlike Minecraft, which also applies multiplier operations and
     * clamps the result.
     */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) value += modifier.amount();
        return value;
    }
}
