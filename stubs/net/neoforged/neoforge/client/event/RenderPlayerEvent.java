// Stand-in for NeoForge's RenderPlayerEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.player.Player;

public abstract class RenderPlayerEvent extends net.neoforged.neoforge.event.entity.player.PlayerEvent {
    RenderPlayerEvent(Player player) { super(player); }

    public static class Pre extends RenderPlayerEvent implements net.neoforged.bus.api.ICancellableEvent {
        private final float partialTick;

        public Pre(Player player, float partialTick) { super(player); this.partialTick = partialTick; }
        public float getPartialTick() { return partialTick; }
    }
}
