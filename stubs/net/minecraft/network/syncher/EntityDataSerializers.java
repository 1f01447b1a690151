// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

/**
 * Here BOOLEAN carries no codec, unlike Minecraft's.
 */
public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
}
