// Stand-in for Minecraft's Enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public final class Enchantments {
    private Enchantments() {}

    public static final ResourceKey<Enchantment> PROTECTION =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("protection"));

    /**
     * Registers only protection, unlike Minecraft's full set.
     */
    public static Registry<Enchantment> bootstrap() {
        return new Registry<Enchantment>().add(PROTECTION, new Enchantment(1.0F));
    }
}
