// Stand-in for Blaze3D's VertexConsumer (skeleton).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
