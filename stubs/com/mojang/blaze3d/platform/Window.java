// Stand-in for Blaze3D's Window.
package com.mojang.blaze3d.platform;

/**
 * Fixed sizes, unlike Minecraft's Window, which tracks the real window.
 */
public class Window {
    public int getWidth() { return 1920; }
    public int getHeight() { return 1080; }
    public int getGuiScaledWidth() { return 480; }
    public int getGuiScaledHeight() { return 270; }
}
