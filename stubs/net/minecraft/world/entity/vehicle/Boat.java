// Stand-in for Minecraft's Boat.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public Boat(EntityType<? extends Boat> type, Level level) { super(type, level); }
}
