// Stand-in for Minecraft's DamageType: the kind of a damage source.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
