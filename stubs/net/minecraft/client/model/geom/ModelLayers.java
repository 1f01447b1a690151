// Stand-in for Minecraft's ModelLayers.
package net.minecraft.client.model.geom;

public final class ModelLayers {
    /**
     * These are plain strings here, not ModelLayerLocation.
     */
    public static final String PLAYER_INNER_ARMOR = "player#inner_armor", PLAYER_OUTER_ARMOR = "player#outer_armor";
}
