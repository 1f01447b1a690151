// Stand-in for Blaze3D's RenderSystem.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final org.joml.Matrix4fStack MODEL_VIEW = new org.joml.Matrix4fStack(16);

    public static org.joml.Matrix4fStack getModelViewStack() { return MODEL_VIEW; }
    /**
     * Empty here, where Blaze3D's RenderSystem changes OpenGL state.
     */
    public static void backupProjectionMatrix() {}
    public static void setProjectionMatrix(org.joml.Matrix4f m, com.mojang.blaze3d.vertex.VertexSorting s) {}
    public static void restoreProjectionMatrix() {}
    public static void applyModelViewMatrix() {}
    public static void clear(int mask, boolean check) {}
}
