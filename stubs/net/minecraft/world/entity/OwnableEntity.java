// Stand-in for Minecraft's OwnableEntity: an entity that a player may own.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

public interface OwnableEntity {
    @Nullable LivingEntity getOwner();
}
