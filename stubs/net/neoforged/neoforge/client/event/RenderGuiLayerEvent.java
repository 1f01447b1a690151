// Stand-in for NeoForge's RenderGuiLayerEvent.
package net.neoforged.neoforge.client.event;

public abstract class RenderGuiLayerEvent extends net.neoforged.bus.api.Event {
    /**
     * Has no layer name, unlike NeoForge's getName().
     */
    public static class Pre extends RenderGuiLayerEvent implements net.neoforged.bus.api.ICancellableEvent {}
}
