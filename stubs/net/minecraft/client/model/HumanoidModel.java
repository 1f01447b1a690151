// Stand-in for Minecraft's HumanoidModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public enum ArmPose { EMPTY }

    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;
    public boolean young, riding, crouching;
    public ArmPose leftArmPose, rightArmPose;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head"); hat = root.getChild("hat"); body = root.getChild("body");
        rightArm = root.getChild("right_arm"); leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg"); leftLeg = root.getChild("left_leg");
    }

    /**
     * Draws nothing here; Minecraft's model renders its parts to the buffer.
     */
    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour) {}
}
