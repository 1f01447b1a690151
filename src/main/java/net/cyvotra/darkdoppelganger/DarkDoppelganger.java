/*
 * Wires the mod into NeoForge while it is constructed. The entity-type and sound registers are
 * attached to the mod bus, and the common config is registered. Listeners are added that the bus
 * fires later to give both entity types their attributes and, only on the client distribution,
 * their renderers. Both listeners read the types through get(), so they rely on the registers
 * having been attached to the same bus first.
 */
package net.cyvotra.darkdoppelganger;

import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.cyvotra.darkdoppelganger.entity.renderer.DarkDoppelgangerMinionRenderer;
import net.cyvotra.darkdoppelganger.entity.renderer.DarkDoppelgangerRenderer;
import net.cyvotra.darkdoppelganger.registry.EntityRegistry;
import net.cyvotra.darkdoppelganger.registry.SoundRegistry;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

/**
 * The mod's entry point, constructed by NeoForge: registers the entity types, sounds and config,
 * both entity types' attributes and, on a client, their renderers.
 */
@Mod(DarkDoppelganger.MODID)
public final class DarkDoppelganger {
    public static final String MODID = "darkdoppelganger";

    public DarkDoppelganger(IEventBus modBus, ModContainer container, Dist dist) {
        EntityRegistry.ENTITY_TYPES.register(modBus);
        SoundRegistry.SOUND_EVENTS.register(modBus);
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modBus.addListener(DarkDoppelganger::registerAttributes);
        // The renderer classes are only touched on a client, where they can be loaded.
        if (dist == Dist.CLIENT) {
            modBus.addListener(DarkDoppelganger::registerRenderers);
        }
    }

    private static void registerAttributes(EntityAttributeCreationEvent event) {
        // The minion type gets the same attribute set as the boss, so a Reflection starts with the
        // boss's armor, speed and damage; its 100 health is set only when it spawns.
        event.put(EntityRegistry.DARK_DOPPELGANGER.get(), DarkDoppelgangerEntity.createAttributes().build());
        event.put(EntityRegistry.DARK_DOPPELGANGER_MINION.get(), DarkDoppelgangerEntity.createAttributes().build());
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each type gets its own renderer class, so Reflections can be drawn apart from the boss.
        event.registerEntityRenderer(EntityRegistry.DARK_DOPPELGANGER.get(), DarkDoppelgangerRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DARK_DOPPELGANGER_MINION.get(), DarkDoppelgangerMinionRenderer::new);
    }
}
