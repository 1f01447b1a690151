// Stand-in for Minecraft's Enchantment, reduced to the protection it grants per level.
package net.minecraft.world.item.enchantment;

public record Enchantment(float damageProtectionPerLevel) {}
