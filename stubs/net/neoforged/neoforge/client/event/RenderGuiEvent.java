// Stand-in for NeoForge's RenderGuiEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

public abstract class RenderGuiEvent extends net.neoforged.bus.api.Event {
    public static class Post extends RenderGuiEvent {
        private final GuiGraphics graphics;
        private final DeltaTracker partialTick;

        public Post(GuiGraphics graphics, DeltaTracker partialTick) { this.graphics = graphics; this.partialTick = partialTick; }
        public GuiGraphics getGuiGraphics() { return graphics; }
        public DeltaTracker getPartialTick() { return partialTick; }
    }
}
