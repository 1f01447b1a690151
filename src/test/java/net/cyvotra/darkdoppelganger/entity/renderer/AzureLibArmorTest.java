package net.cyvotra.darkdoppelganger.entity.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.neoforged.fml.ModList;
import org.junit.jupiter.api.Test;

class AzureLibArmorTest {
    /** The layer skips the AzureLib chestplate; the entity renderer draws it once. */
    @Test
    void azureLibPieceIsDrawnByTheEntityRendererOnly() {
        ModList.get().addLoaded("azurelib");
        assertEquals(Scene.BOSS + " h1 l2 l2 l2 b1 b1 l2 l2 b1 b1 azure", new Scene().frame(150));
    }
}
