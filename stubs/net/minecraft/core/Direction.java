// Stand-in for Minecraft's Direction.
package net.minecraft.core;

public enum Direction {
    /**
     * Horizontal directions only, in another order; Minecraft also has DOWN and UP, declared
     * first.
     */
    NORTH(0, -1), SOUTH(0, 1), WEST(-1, 0), EAST(1, 0);

    private final int stepX;
    private final int stepZ;

    Direction(int stepX, int stepZ) { this.stepX = stepX; this.stepZ = stepZ; }

    public int getStepX() { return stepX; }
    public int getStepZ() { return stepZ; }
}
