// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Minecraft's Block takes BlockBehaviour.Properties, not a name.
 */
public class Block {
    private final String name;
    private final BlockState defaultState;

    public Block(String name, boolean solid) {
        this.name = name;
        this.defaultState = new BlockState(this, solid);
    }

    public BlockState defaultBlockState() { return defaultState; }

    @Override public String toString() { return "Block{minecraft:" + name + "}"; }
}
