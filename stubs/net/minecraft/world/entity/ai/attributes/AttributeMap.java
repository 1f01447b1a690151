// Stand-in for Minecraft's AttributeMap.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    /**
     * Creates an instance for any attribute, unlike Minecraft, which returns null for attributes
     * the type lacks.
     */
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.computeIfAbsent(attribute, a ->
                new AttributeInstance(supplier.values.getOrDefault(a, a.value().getDefaultValue())));
    }

    /** The base values of the entity type's attributes, by name. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        supplier.values.keySet().forEach(a -> tag.putDouble(a.value().toString(), getInstance(a).getBaseValue()));
        return tag;
    }

    public void load(CompoundTag tag) {
        supplier.values.keySet().stream().filter(a -> tag.contains(a.value().toString()))
                .forEach(a -> getInstance(a).setBaseValue(tag.getDouble(a.value().toString())));
    }
}
