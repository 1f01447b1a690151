// Stand-in for NeoForge's ClientPlayerNetworkEvent.
package net.neoforged.neoforge.client.event;

/**
 * Carries none of NeoForge's player or connection data.
 */
public abstract class ClientPlayerNetworkEvent extends net.neoforged.bus.api.Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
    public static class Clone extends ClientPlayerNetworkEvent {}
}
