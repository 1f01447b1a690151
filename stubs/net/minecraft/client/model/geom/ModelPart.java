// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import java.util.*;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot, xScale = 1, yScale = 1, zScale = 1;
    public boolean visible = true;
    private final Map<String, ModelPart> children = new HashMap<>();

    /** The stand-in bakes no layer definitions: a child exists once asked for. */
    public ModelPart getChild(String name) { return children.computeIfAbsent(name, n -> new ModelPart()); }
    public void setPos(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    /** The baked pose is the origin (no pivots are baked). */
    public void resetPose() { copyFrom(new ModelPart()); }

    public void copyFrom(ModelPart part) {
        setPos(part.x, part.y, part.z);
        xRot = part.xRot; yRot = part.yRot; zRot = part.zRot;
        xScale = part.xScale; yScale = part.yScale; zScale = part.zScale;
    }
}
