/*
 * Runs the mod end to end in one process and prints what happens. It loads the mod for the client
 * side and lays a 65 by 65 stone floor. It then issues the summon command first from the console
 * and then from an equipped player, and ticks server and client together for 800 ticks. Each tick
 * it reads back the cutscene, camera, music, captions, textures drawn and the boss's state. It
 * prints through report, which keeps the last text for each label in SHOWN and speaks only on
 * change, while say stamps every line with the shared tick counter.
 */
package net.cyvotra.darkdoppelganger.example;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.cyvotra.darkdoppelganger.DarkDoppelganger;
import net.cyvotra.darkdoppelganger.client.CutsceneClient;
import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Does the host's part for the mod on the stand-in and no more: loads it, starts a server with a
 * stone floor and one player who has a client, runs the summon command, walks the player on, and
 * ticks the game through the countdown, the intro and some of the fight, printing what the server
 * and the client do.
 */
public final class SummonExample {
    /** Ticks to run: 5 s of countdown, the 397-tick intro and about 15 s of fight. */
    private static final int TICKS = 800;
    /** Blocks the camera must jump between two frames to count as a cut. */
    private static final double CUT_DISTANCE = 1.5;

    /**
     * Current loop tick, read by say; it stays 0 for the lines printed before the loop starts.
     */
    private static int tick;
    /**
     * Last text printed for each label, so that report can stay quiet while a state repeats.
     */
    private static final Map<String, String> SHOWN = new HashMap<>();

    private SummonExample() {}

    public static void main(String[] args) {
        ModLoader.load(DarkDoppelganger.MODID, Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        // betweenClosed includes both corners, so x and z each run from -32 to 32 at y 0, just
        // under the player placed at y 1.0; flag 3 updates neighbours and sends the change to
        // clients.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-32, 0, -32), new BlockPos(32, 0, 32))) {
            level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        say("the console types /summondoppelganger with nobody online:");
        // Run before any player exists, so the command's source has no player entity behind it.
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/summondoppelganger");

        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Steve"));
        player.moveTo(0.5, 1.0, 0.5, 0.0F, 0.0F);
        // The loop below indexes this list by slot ordinal, so the order must follow the slots:
        // main hand, offhand, then feet up to head.
        List<ItemStack> gear = List.of(new ItemStack(Items.BOW), new ItemStack(Items.SHIELD), new ItemStack(Items.NETHERITE_BOOTS),
                new ItemStack(Items.NETHERITE_LEGGINGS), new ItemStack(Items.NETHERITE_CHESTPLATE), new ItemStack(Items.NETHERITE_HELMET));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            player.setItemSlot(slot, gear.get(slot.ordinal()));
        }
        level.addNewPlayer(player);
        Minecraft mc = Minecraft.getInstance();
        mc.join(player);
        say("Steve joins at " + player.position() + " in netherite with a bow and a shield, facing +Z, and types /summondoppelganger:");
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/summondoppelganger");
        // LOWEST priority makes this listener run after the others, so it logs each sound event as
        // it stands at the end of the chain.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, PlaySoundEvent.class,
                event -> say("client plays sound " + event.getSound().getLocation()));

        // Camera position of the previous frame; starting at the origin, the first frame of a
        // cutscene more than 1.5 blocks from it already counts as a cut.
        Vec3 camera = Vec3.ZERO;
        // Number of boss-owned arrows seen on the previous tick.
        int arrows = 0;
        for (tick = 1; tick <= TICKS; tick++) {
            if (tick == 50) {
                say("Steve walks 6 blocks on and looks straight down; the client tells the server");
                mc.player.moveTo(0.5, 1.0, 6.5, 0.0F, 90.0F);
            }
            // Server first, then client, so the client's frame reflects what the server just did
            // this tick.
            server.tickServer();
            mc.tick();
            // Emptied before each frame so the texture report below lists only what this frame
            // asked to draw.
            mc.renderBuffers().bufferSource().requested.clear();
            mc.renderFrame(0.5F);
            Vec3 lens = mc.gameRenderer.getMainCamera().getPosition();
            // A cut is a jump of more than 1.5 blocks between two frames while the cutscene runs:
            // moving from (0, 3, 0) to (0, 3, 2) is 2 blocks and prints, while a smooth pan of a
            // fraction of a block does not.
            if (CutsceneClient.isActive() && lens.distanceTo(camera) > CUT_DISTANCE) {
                say(String.format("client: camera shot from %s, FOV %.0f", lens, mc.fov));
            }
            // Updated every frame, not just during the cutscene, so the first comparison after it
            // starts uses where the camera really was.
            camera = lens;
            // Reflections share the class but have isClone set, so this picks the boss itself; it
            // is null until the summon has spawned one.
            DarkDoppelgangerEntity boss = level.getAllEntities().stream()
                    .filter(e -> e instanceof DarkDoppelgangerEntity d && !d.isClone).map(e -> (DarkDoppelgangerEntity) e)
                    .findFirst().orElse(null);
            String music = mc.getSoundManager().playing.stream().anyMatch(s -> s.getLocation().getPath().equals("boss_fight_music"))
                    ? "playing" : "silent";
            report("client", "cutscene " + (CutsceneClient.isActive() ? "running" : "off") + ", camera " + mc.options.getCameraType()
                    + ", GUI hidden " + mc.options.hideGui + ", boss music " + music
                    + ", vanilla music " + (mc.music == null ? "muted" : "allowed"));
            // Lists are compared by their text form, so a caption changing, appearing or
            // reordering prints a line.
            report("caption", GuiGraphics.DRAWN.stream().map(GuiGraphics.Drawn::text).filter(Objects::nonNull).toList());
            report("client drew", mc.renderBuffers().bufferSource().requested.stream().map(RenderType::texture).distinct().toList());
            // Until a boss exists, only the client-side lines are reported.
            if (boss == null) continue;
            // The gap along Z is positive when the boss stands further along +Z than Steve; with
            // the boss at z 9.5 and Steve at 6.5 it reads 3.
            report("boss", String.format("at %s (%.0f blocks ahead of Steve): intro %b, hidden %b, mirrored %b, holding %s, armor %d,"
                            + " casting %b, drawing %b, health %.0f of %.0f", boss.position(), boss.getZ() - player.getZ(),
                    boss.isInIntro(), boss.isHiddenBeforeEmerging(), boss.isMirrored(), boss.getMainHandItem(), boss.getArmorValue(),
                    boss.isCasting(), boss.isUsingItem(), boss.getHealth(), boss.getEffectiveMaxHealth()));
            // A count higher than last tick's means a new shot; arrows that leave the 64-block box
            // or vanish only lower the count, which is then taken as the new baseline.
            int flying = level.getEntitiesOfClass(AbstractArrow.class, boss.getBoundingBox().inflate(64), a -> a.getOwner() == boss).size();
            if (flying > arrows) say("the boss shoots an arrow at Steve, whose health is " + player.getHealth());
            arrows = flying;
        }
    }

    /** Prints what something shows only when it differs from what it showed last. */
    private static void report(String what, Object shown) {
        String state = String.valueOf(shown);
        // Map.put hands back the previous text, or null the first time, so each label prints on
        // its first report and afterwards only when its text changes.
        if (!state.equals(SHOWN.put(what, state))) say(what + ": " + state);
    }

    private static void say(String line) {
        System.out.println("[tick " + tick + "] " + line);
    }
}
