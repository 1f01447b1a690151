// Stand-in for Minecraft's ProjectileWeaponItem.
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(String name) { super(name); }

    /**
     * Crossbows also get this here; Minecraft's crossbow uses a shorter duration.
     */
    @Override public int getUseDuration() { return 72000; }
}
