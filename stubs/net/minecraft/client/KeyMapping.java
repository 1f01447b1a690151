// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;
    private int clicks;

    public void setDown(boolean down) { clicks += down && !this.down ? 1 : 0; this.down = down; } // a press is a click
    public boolean isDown() { return down; }
    public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }
}
