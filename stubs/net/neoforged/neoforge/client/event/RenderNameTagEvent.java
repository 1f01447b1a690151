// Stand-in for NeoForge's RenderNameTagEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.neoforge.common.util.TriState;

public class RenderNameTagEvent extends net.neoforged.bus.api.Event {
    private TriState canRender = TriState.DEFAULT;

    public TriState canRender() { return canRender; }
    public void setCanRender(TriState canRender) { this.canRender = canRender; }
}
