// Stand-in for Minecraft's Input: the movement keys and impulses of one tick.
package net.minecraft.client.player;

public class Input {
    public float leftImpulse, forwardImpulse;
    public boolean up, down, left, right, jumping, shiftKeyDown;
}
