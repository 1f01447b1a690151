// Stand-in for Iron's Spellbooks' AbstractSpellCastingMobModel.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.*;

public abstract class AbstractSpellCastingMobModel {
    /**
     * Bone names are fixed here; GeckoLib bakes a mob's bones from its geometry file.
     */
    static final BakedGeoModel BAKED = new BakedGeoModel(Stream.of(("head armorBipedHead torso armorBipedBody right_arm armorBipedRightArm"
            + " left_arm armorBipedLeftArm right_leg armorBipedRightLeg armorBipedRightLeg2 armorBipedRightFoot armorBipedRightFoot2"
            + " left_leg armorBipedLeftLeg armorBipedLeftLeg2 armorBipedLeftFoot armorBipedLeftFoot2").split(" ")).map(GeoBone::new).toList());

    public abstract ResourceLocation getTextureResource(AbstractSpellCastingMob animatable);
}
