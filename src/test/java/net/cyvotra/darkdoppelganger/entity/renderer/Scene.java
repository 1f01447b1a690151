/*
 * Sets up a render check for the renderer tests: the player wears four armour pieces, the boss is
 * summoned, and frame() advances the server, draws one client frame and reports the textures of
 * the requested render types, in order and space separated. Piece names each armour texture after
 * the item and the layer asked for, and the chestplate's own model only requests an "azure"
 * buffer, so its drawing shows up in the same list.
 */
package net.cyvotra.darkdoppelganger.entity.renderer;

import static java.util.stream.Collectors.joining;

import com.mojang.blaze3d.vertex.*;
import mod.azure.azurelib.common.internal.client.RenderProvider;
import net.cyvotra.darkdoppelganger.client.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.extensions.IItemExtension;

/** A client's player summons the boss in armor textured piece + model (h1 = helmet, outer); AzureLib draws the chestplate, as "azure". */
final class Scene {
    static final String BOSS = "textures/entity/dark_doppelganger.png";
    final TestClient client = new TestClient();

    Scene() {
        for (ArmorItem piece : new ArmorItem[] {new Piece("h", ArmorItem.Type.HELMET), new AzurePiece(),
                new Piece("l", ArmorItem.Type.LEGGINGS), new Piece("b", ArmorItem.Type.BOOTS)}) {
            client.player.setItemSlot(piece.getEquipmentSlot(), new ItemStack(piece));
        }
        // Summoned once per scene, so ticks add up across frame() calls: frame(EMERGE_TICK - 1)
        // then frame(1) reaches EMERGE_TICK.
        client.summon();
    }

    /** Ticks the server, then draws a client frame: the textures drawn. */
    String frame(int ticks) {
        for (int i = 0; i < ticks; i++) client.server.tickServer();
        var drawn = Minecraft.getInstance().renderBuffers().bufferSource().requested;
        // Clearing first leaves only this frame's requests; duplicates stay, one per request, as
        // in "l2 l2".
        drawn.clear();
        Minecraft.getInstance().renderFrame(0);
        return drawn.stream().map(type -> type.texture().getPath()).collect(joining(" "));
    }

    static class Piece extends ArmorItem implements IItemExtension {
        /**
         * All pieces share the netherite helmet's material; only name and type differ.
         */
        Piece(String name, Type type) { super(name, ((ArmorItem) Items.NETHERITE_HELMET).getMaterial(), type); }

        @Override
        public ResourceLocation getArmorTexture(ItemStack s, Entity e, EquipmentSlot slot, ArmorMaterial.Layer l, boolean inner) {
            // The item's string form plus 1 for the outer layer or 2 for the inner, so the helmet
            // h drawn outer gives h1.
            return ResourceLocation.withDefaultNamespace(this + (inner ? "2" : "1"));
        }
    }

    static final class AzurePiece extends Piece implements RenderProvider {
        AzurePiece() { super("c", Type.CHESTPLATE); }

        @Override
        public HumanoidModel<LivingEntity> getHumanoidArmorModel(LivingEntity e, ItemStack s, EquipmentSlot slot, HumanoidModel<LivingEntity> base) {
            return new HumanoidModel<>(new ModelPart()) {
                @Override public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour) {
                    Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(RenderType.armorCutoutNoCull(ResourceLocation.withDefaultNamespace("azure")));
                }
            };
        }
    }
}
