// Stand-in for Iron's Spellbooks' AttributeRegistry.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class AttributeRegistry {
    private AttributeRegistry() {}

    public static final Holder<Attribute> SPELL_POWER = power("spell_power");
    public static final Holder<Attribute> FIRE_SPELL_POWER = power("fire_spell_power");
    public static final Holder<Attribute> ICE_SPELL_POWER = power("ice_spell_power");
    public static final Holder<Attribute> LIGHTNING_SPELL_POWER = power("lightning_spell_power");
    public static final Holder<Attribute> HOLY_SPELL_POWER = power("holy_spell_power");
    public static final Holder<Attribute> ENDER_SPELL_POWER = power("ender_spell_power");
    public static final Holder<Attribute> BLOOD_SPELL_POWER = power("blood_spell_power");
    public static final Holder<Attribute> EVOCATION_SPELL_POWER = power("evocation_spell_power");
    public static final Holder<Attribute> NATURE_SPELL_POWER = power("nature_spell_power");
    public static final Holder<Attribute> ELDRITCH_SPELL_POWER = power("eldritch_spell_power");

    /**
     * Unregistered direct holders here; Iron's Spellbooks registers these attributes, so they
     * carry registry keys there.
     */
    private static Holder<Attribute> power(String name) { return Holder.direct(new Attribute(name, 1.0)); }
}
