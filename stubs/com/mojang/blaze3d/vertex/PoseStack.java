// Stand-in for Blaze3D's PoseStack (skeleton; the render stand-in fills it in).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
