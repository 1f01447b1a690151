// Stand-in for Minecraft's Wolf.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class Wolf extends Mob implements OwnableEntity {
    private boolean tame;
    @Nullable private UUID ownerUUID;

    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    /**
     * The second argument is ignored here; Minecraft uses it to apply taming stat changes.
     */
    public void setTame(boolean tame, boolean applyTamingSideEffects) { this.tame = tame; }
    public void setOwnerUUID(@Nullable UUID ownerUUID) { this.ownerUUID = ownerUUID; }

    @Override
    @Nullable
    public LivingEntity getOwner() {
        return tame && ownerUUID != null ? level().getPlayerByUUID(ownerUUID) : null;
    }
}
