package net.cyvotra.darkdoppelganger.entity.model;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.cyvotra.darkdoppelganger.DarkDoppelganger;
import net.minecraft.resources.ResourceLocation;

/** The Reflections' geo model: the boss's bones with a skin of their own, so they can be told apart. */
public class DarkDoppelgangerMinionEntityModel extends AbstractSpellCastingMobModel {
    public static final ResourceLocation TEXTURE =
        ResourceLocation.fromNamespaceAndPath(DarkDoppelganger.MODID, "textures/entity/dark_doppelganger_minion.png");

    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob animatable) {
        return TEXTURE;
    }
}
