// Stand-in for NeoForge's InputEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.*;

public abstract class InputEvent extends Event {
    /**
     * Carries no key mapping or hand, unlike NeoForge.
     */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private boolean swing = true;
        public boolean shouldSwingHand() { return swing; }
        public void setSwingHand(boolean swing) { this.swing = swing; }
    }
    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {}
}
