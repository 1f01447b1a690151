// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

/**
 * Minecraft's Item takes Item.Properties, not a name.
 */
public class Item {
    private final String name;

    public Item(String name) { this.name = name; }

    public int getUseDuration() { return 0; }

    @Override public String toString() { return name; }
}
