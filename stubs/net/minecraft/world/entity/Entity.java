// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK }

    private final EntityType<?> type;
    private Level level;
    protected final SynchedEntityData entityData;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO, fallDistance;
    public int tickCount, invulnerableTime;
    private boolean onGround, noGravity;
    @Nullable private Entity vehicle;
    @Nullable private RemovalReason removalReason;
    @Nullable private Component customName;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    @Nullable public MinecraftServer getServer() { return level.getServer(); }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void setPos(Vec3 pos) { position = pos; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public void setOldPosAndRot() {
        xo = position.x;
        yo = position.y;
        zo = position.z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        yRot = yaw;
        xRot = pitch;
        setOldPosAndRot();
    }

    public void teleportTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
    public Vec3 getEyePosition(float t) { return new Vec3(Mth.lerp(t, xo, getX()), Mth.lerp(t, yo, getY()) + getEyeHeight(), Mth.lerp(t, zo, getZ())); }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
    }

    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
    public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    /** Moves by the delta: down onto the top of the highest block in the way, never sideways into one. */
    public void move(Vec3 delta) {
        AABB box = getBoundingBox();
        double dy = delta.y;
        if (dy < 0 && !level.noCollision(box.move(0, dy, 0))) {
            dy = Math.floor(box.minY + dy) + 1 - box.minY;
            while (dy < 0 && !level.noCollision(box.move(0, dy, 0))) dy++;
            dy = Math.min(dy, 0);
        } else if (dy > 0 && !level.noCollision(box.move(0, dy, 0))) {
            dy = 0;
        }
        // Blocked sideways motion is dropped whole here, while Minecraft moves the box up to the
        // obstacle and can step up low blocks.
        double dx = level.noCollision(box.move(delta.x, dy, 0)) ? delta.x : 0;
        double dz = level.noCollision(box.move(dx, dy, delta.z)) ? delta.z : 0;
        onGround = delta.y < 0 && dy != delta.y;
        fallDistance = onGround ? 0 : fallDistance - (float) Math.min(dy, 0);
        setPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    /** Far below the world an entity is lost. */
    public void tick() {
        setOldPosAndRot();
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
        if (getY() < level.getMinBuildHeight() - 64) discard();
    }

    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }

    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this || this.vehicle != null) return false;
        // Only the rider records the link here, while Minecraft also checks that the vehicle
        // accepts the rider and adds it to the vehicle's passenger list.
        this.vehicle = vehicle;
        return true;
    }

    public boolean isPassenger() { return vehicle != null; }
    @Nullable public Entity getVehicle() { return vehicle; }
    @Nullable public Component getCustomName() { return customName; }
    public void setCustomName(@Nullable Component name) { customName = name; }
    /**
     * Without a custom name this gives the type's toShortString text as a literal, while Minecraft
     * gives the type's translatable name.
     */
    public Component getName() { return customName != null ? customName : Component.literal(type.toShortString()); }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isSpectator() { return false; }
    public boolean isRemoved() { return removalReason != null; }
    public void discard() { setRemoved(RemovalReason.DISCARDED); }

    public void setRemoved(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        vehicle = null;
        onRemovedFromLevel();
    }

    /** Writes what brings the entity back when its chunk or world is loaded again. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only position and NoGravity are written here, so UUID, motion and rotation are not
        // restored by load, while Minecraft saves position as a Pos list along with motion,
        // rotation, UUID and more.
        tag.putDouble("X", getX());
        tag.putDouble("Y", getY());
        tag.putDouble("Z", getZ());
        tag.putBoolean("NoGravity", noGravity);
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Reads saved data into a new entity before it joins its level. */
    public void load(CompoundTag tag) {
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), yRot, xRot);
        noGravity = tag.getBoolean("NoGravity");
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}

    /** Called once the entity has joined its level. */
    public void onAddedToLevel() {}

    /** Called once the entity has left its level, for whatever reason. */
    public void onRemovedFromLevel() {}
}
