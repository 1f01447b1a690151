// Stand-in for Iron's Spellbooks' SpellRegistry.
package io.redspace.ironsspellbooks.api.registry;

import java.util.function.Supplier;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.spells.MagicArrowSpell;

/**
 * Here the supplier returns one spell built when the class loads, with no registry behind it as in
 * Iron's Spellbooks.
 */
public final class SpellRegistry {
    private SpellRegistry() {}

    private static final AbstractSpell MAGIC_ARROW = new MagicArrowSpell();
    public static final Supplier<AbstractSpell> MAGIC_ARROW_SPELL = () -> MAGIC_ARROW;
}
