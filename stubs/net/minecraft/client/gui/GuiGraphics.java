// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    /** A fill (text null) or a string and its box; color is ARGB. */
    public record Drawn(String text, int x1, int y1, int x2, int y2, int color) {}
    public static final List<Drawn> DRAWN = new ArrayList<>(); // this frame's
    private final com.mojang.blaze3d.platform.Window window;

    public GuiGraphics(net.minecraft.client.Minecraft mc, net.minecraft.client.renderer.MultiBufferSource.BufferSource buffers) { window = mc.getWindow(); }
    public int guiWidth() { return window.getGuiScaledWidth(); }
    public int guiHeight() { return window.getGuiScaledHeight(); }
    /**
     * Fills and strings are only recorded in DRAWN here; Minecraft renders them.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) { DRAWN.add(new Drawn(null, x1, y1, x2, y2, color)); }
    public void drawString(Font font, FormattedCharSequence s, int x, int y, int color, boolean shadow) { DRAWN.add(new Drawn(s.text(), x, y, x + font.width(s), y + font.lineHeight, color)); }
    public void flush() {}
}
