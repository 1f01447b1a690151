// Stand-in for Minecraft's OwnableEntity.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

public interface OwnableEntity {
    @Nullable LivingEntity getOwner();
}
