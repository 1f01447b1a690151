// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
}
