package net.cyvotra.darkdoppelganger.entity.renderer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.cache.object.GeoBone;

class DoppelgangerRendererTest {
    /** Hidden until it emerges; mirrored, the pieces on their bones, belt first, via ClientHooks, not AzureLib. */
    @Test
    void drawsTheEmergedBossWithItsArmorOnItsBones() {
        Scene scene = new Scene();
        assertEquals("", scene.frame(DarkDoppelgangerEntity.EMERGE_TICK - 1));
        assertEquals(Scene.BOSS, scene.frame(1));
        assertEquals(Scene.BOSS + " h1 l2 c1 c1 c1 l2 l2 b1 b1 l2 l2 b1 b1", scene.frame(50));
    }

    /** The stand-in draws no limbs, so the layer is asked. */
    @Test
    void armorBonesSitOnTheirLimbs() {
        var m = new HumanoidModel<>(new ModelPart());
        var parts = List.of(m.head, m.body, m.rightArm, m.leftArm, m.rightLeg, m.leftLeg);
        String[] bones = "Head Body RightArm LeftArm RightFoot LeftLeg2".split(" ");
        for (int i = 0; i < bones.length; i++) {
            assertSame(parts.get(i), new DoppelgangerArmorGeoLayer(null).getModelPartForBone(new GeoBone("armorBiped" + bones[i]), null, null, null, m));
        }
    }
}
