/*
 * Renders the minion doppelganger with its own geo model on the shared AzureLib-aware base
 * renderer.
 */
package net.cyvotra.darkdoppelganger.entity.renderer;

import net.cyvotra.darkdoppelganger.entity.model.DarkDoppelgangerMinionEntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class DarkDoppelgangerMinionRenderer extends AzureCompatibleDoppelgangerRenderer {
    public DarkDoppelgangerMinionRenderer(EntityRendererProvider.Context context) {
        super(context, new DarkDoppelgangerMinionEntityModel());
    }
}
