// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    public static float getDamageProtection(ServerLevel level, LivingEntity entity, DamageSource source) {
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return 0.0F;
        float protection = 0.0F;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!slot.isArmor()) continue;
            ItemStack stack = entity.getItemBySlot(slot);
            for (Map.Entry<Holder<Enchantment>, Integer> e : stack.getEnchantments().entrySet()) {
                // Each level counts against any source here; Minecraft's enchantments protect only
                // against matching damage types.
                protection += e.getKey().value().damageProtectionPerLevel() * e.getValue();
            }
        }
        return protection;
    }
}
