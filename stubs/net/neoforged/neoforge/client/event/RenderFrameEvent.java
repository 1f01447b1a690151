// Stand-in for NeoForge's RenderFrameEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;

public abstract class RenderFrameEvent extends net.neoforged.bus.api.Event {
    private final DeltaTracker partialTick;

    RenderFrameEvent(DeltaTracker partialTick) { this.partialTick = partialTick; }
    public DeltaTracker getPartialTick() { return partialTick; }
    public static class Pre extends RenderFrameEvent { public Pre(DeltaTracker t) { super(t); } }
    public static class Post extends RenderFrameEvent { public Post(DeltaTracker t) { super(t); } }
}
