// Stand-in for Minecraft's Frustum (skeleton).
package net.minecraft.client.renderer.culling;

public class Frustum {
}
