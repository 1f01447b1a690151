// Stand-in for Minecraft's Item: an item kind, by name.
package net.minecraft.world.item;

public class Item {
    private final String name;

    public Item(String name) { this.name = name; }

    public int getUseDuration() { return 0; }

    @Override public String toString() { return name; }
}
