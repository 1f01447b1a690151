// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft.tags;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.*;

public final class DamageTypeTags {
    private DamageTypeTags() {}

    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = new TagKey<>("bypasses_invulnerability");
    public static final TagKey<DamageType> BYPASSES_ARMOR = new TagKey<>("bypasses_armor");
    public static final TagKey<DamageType> BYPASSES_EFFECTS = new TagKey<>("bypasses_effects");
    public static final TagKey<DamageType> BYPASSES_RESISTANCE = new TagKey<>("bypasses_resistance");
    public static final TagKey<DamageType> BYPASSES_ENCHANTMENTS = new TagKey<>("bypasses_enchantments");
    public static final TagKey<DamageType> IS_PROJECTILE = new TagKey<>("is_projectile");
    public static final TagKey<DamageType> WITCH_RESISTANT_TO = new TagKey<>("witch_resistant_to");

    private static final Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> MEMBERS = Map.of(
            BYPASSES_INVULNERABILITY, Set.of(DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL),
            BYPASSES_ARMOR, Set.of(DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL, DamageTypes.GENERIC,
                    DamageTypes.MAGIC, DamageTypes.INDIRECT_MAGIC),
            BYPASSES_RESISTANCE, Set.of(DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL),
            BYPASSES_EFFECTS, Set.of(),
            BYPASSES_ENCHANTMENTS, Set.of(),
            IS_PROJECTILE, Set.of(DamageTypes.ARROW),
            WITCH_RESISTANT_TO, Set.of(DamageTypes.MAGIC, DamageTypes.INDIRECT_MAGIC));

    /**
     * Membership is fixed in code here, while Minecraft loads damage type tags from data packs, so
     * their contents can change.
     */
    public static boolean contains(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(type);
    }
}
