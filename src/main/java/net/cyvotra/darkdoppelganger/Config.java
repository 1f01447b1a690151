package net.cyvotra.darkdoppelganger;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's common config: how much of the summoner the doppelganger copies.
 */
public final class Config {
    private Config() {}

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /** Share (0 to 1) of the copied armor's armor, toughness and Protection that counts for the boss. */
    public static final ModConfigSpec.DoubleValue DOPPELGANGER_COPIED_ARMOR_EFFECTIVENESS = BUILDER
            .comment("Share of the copied armor's armor, toughness and Protection that protects the doppelganger (0 to 1)")
            .defineInRange("doppelgangerCopiedArmorEffectiveness", 0.5, 0.0, 1.0);

    public static final ModConfigSpec.BooleanValue DOPPELGANGER_COPY_PLAYER_OFFHAND = BUILDER
            .comment("Whether the doppelganger also copies its summoner's offhand item")
            .define("doppelgangerCopyPlayerOffhand", true);

    /** Factor on copied spell power; 0 copies it unscaled. */
    public static final ModConfigSpec.DoubleValue DOPPELGANGER_SPELL_POWER_MULTIPLIER = BUILDER
            .comment("Factor on the spell power copied from the summoner; 0 copies it unscaled")
            .defineInRange("doppelgangerSpellPowerMultiplier", 1.0, 0.0, 10.0);

    /** Highest copied spell power (1.0 is 100%) before the multiplier; 0 means uncapped. */
    public static final ModConfigSpec.DoubleValue DOPPELGANGER_MAX_COPIED_SPELL_POWER = BUILDER
            .comment("Highest spell power copied from the summoner (1.0 is 100%), scaled by the multiplier; 0 means uncapped")
            .defineInRange("doppelgangerMaxCopiedSpellPower", 3.0, 0.0, 100.0);

    public static final ModConfigSpec SPEC = BUILDER.build();
}
