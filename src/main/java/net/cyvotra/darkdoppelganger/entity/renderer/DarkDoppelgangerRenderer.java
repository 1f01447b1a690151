/*
 * Renders the main doppelganger boss with its geo model on the shared AzureLib-aware base
 * renderer.
 */
package net.cyvotra.darkdoppelganger.entity.renderer;

import net.cyvotra.darkdoppelganger.entity.model.DarkDoppelgangerEntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class DarkDoppelgangerRenderer extends AzureCompatibleDoppelgangerRenderer {
    public DarkDoppelgangerRenderer(EntityRendererProvider.Context context) {
        super(context, new DarkDoppelgangerEntityModel());
    }
}
