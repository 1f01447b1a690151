// Stand-in for Minecraft's RenderType (skeleton).
package net.minecraft.client.renderer;

public class RenderType {
}
