package net.cyvotra.darkdoppelganger.entity.model;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.cyvotra.darkdoppelganger.DarkDoppelganger;
import net.minecraft.resources.ResourceLocation;

/**
 * The boss's geo model: Iron's shared caster model, so the armor bones the renderers look up
 * exist, with the boss's own skin.
 */
public class DarkDoppelgangerEntityModel extends AbstractSpellCastingMobModel {
    public static final ResourceLocation TEXTURE =
        ResourceLocation.fromNamespaceAndPath(DarkDoppelganger.MODID, "textures/entity/dark_doppelganger.png");

    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob animatable) {
        return TEXTURE;
    }
}
