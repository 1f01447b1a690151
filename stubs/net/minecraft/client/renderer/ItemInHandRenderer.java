// Stand-in for Minecraft's ItemInHandRenderer: the first-person hands, drawn by nothing here.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
    public void itemUsed(net.minecraft.world.InteractionHand hand) {}
}
