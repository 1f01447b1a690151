// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    private Items() {}

    /**
     * Omits netherite's knockback resistance, which Minecraft sets.
     */
    private static final Holder<ArmorMaterial> NETHERITE = Holder.direct(new ArmorMaterial(
            Map.of(ArmorItem.Type.HELMET, 3, ArmorItem.Type.CHESTPLATE, 8, ArmorItem.Type.LEGGINGS, 6, ArmorItem.Type.BOOTS, 3),
            3.0F, List.of(new ArmorMaterial.Layer(ResourceLocation.withDefaultNamespace("netherite")))));

    public static final Item AIR = new Item("air");
    public static final Item NETHERITE_HELMET = new ArmorItem("netherite_helmet", NETHERITE, ArmorItem.Type.HELMET);
    public static final Item NETHERITE_CHESTPLATE = new ArmorItem("netherite_chestplate", NETHERITE, ArmorItem.Type.CHESTPLATE);
    public static final Item NETHERITE_LEGGINGS = new ArmorItem("netherite_leggings", NETHERITE, ArmorItem.Type.LEGGINGS);
    public static final Item NETHERITE_BOOTS = new ArmorItem("netherite_boots", NETHERITE, ArmorItem.Type.BOOTS);
    public static final Item BOW = new ProjectileWeaponItem("bow");
    public static final Item CROSSBOW = new ProjectileWeaponItem("crossbow");
    /**
     * These are plain items here; Minecraft gives the shield and arrow their own item classes.
     */
    public static final Item SHIELD = new Item("shield");
    public static final Item ARROW = new Item("arrow");
}
