package net.cyvotra.darkdoppelganger.registry;

import net.cyvotra.darkdoppelganger.DarkDoppelganger;
import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's entity types: the boss, and the minion type of its Reflections, which shares the
 * boss's class but has a renderer of its own.
 */
public final class EntityRegistry {
    private EntityRegistry() {}

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, DarkDoppelganger.MODID);

    /** Player-sized: 0.6 blocks wide and 1.8 tall. */
    public static final DeferredHolder<EntityType<?>, EntityType<DarkDoppelgangerEntity>> DARK_DOPPELGANGER =
            ENTITY_TYPES.register("dark_doppelganger", () -> EntityType.Builder
                    .of(DarkDoppelgangerEntity::new, MobCategory.MONSTER).sized(0.6F, 1.8F).build("dark_doppelganger"));

    public static final DeferredHolder<EntityType<?>, EntityType<DarkDoppelgangerEntity>> DARK_DOPPELGANGER_MINION =
            ENTITY_TYPES.register("dark_doppelganger_minion", () -> EntityType.Builder
                    .of(DarkDoppelgangerEntity::new, MobCategory.MONSTER).sized(0.6F, 1.8F).build("dark_doppelganger_minion"));
}
