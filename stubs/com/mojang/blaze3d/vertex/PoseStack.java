// Stand-in for Blaze3D's PoseStack.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    /**
     * No-ops here; Blaze3D's PoseStack keeps a matrix stack that these change.
     */
    public void pushPose() {}
    public void popPose() {}
    public void translate(double x, double y, double z) {}
    public void scale(float x, float y, float z) {}
}
