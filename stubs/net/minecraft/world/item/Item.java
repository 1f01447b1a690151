// Stand-in for Minecraft's Item: an item kind, by name.
package net.minecraft.world.item;

public class Item {
    private final String name;

    public Item(String name) { this.name = name; }

    /** Ticks the item can be used for; bows and crossbows are drawn, others are not used. */
    public int getUseDuration() { return 0; }

    @Override public String toString() { return name; }
}
