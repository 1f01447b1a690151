// Stand-in for Minecraft's Arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }

    public Arrow(Level level, LivingEntity shooter) {
        this(EntityType.ARROW, level);
        setOwner(shooter);
        setPos(shooter.getX(), shooter.getEyePosition().y - 0.1, shooter.getZ());
        setOldPosAndRot();
    }
}
