package net.cyvotra.darkdoppelganger.example;

import com.mojang.authlib.GameProfile;

import java.util.Objects;
import java.util.UUID;

import net.cyvotra.darkdoppelganger.DarkDoppelganger;
import net.cyvotra.darkdoppelganger.client.CutsceneClient;
import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Does the host's part for the mod on the stand-in and no more: loads it, starts a server with a
 * stone floor and one player who has a client, runs the summon command, and ticks the game through
 * the countdown, the intro and some of the fight, printing what the server and the client do.
 */
public final class SummonExample {
    /** Ticks to run: 5 s of countdown, the 397-tick intro and about 15 s of fight. */
    private static final int TICKS = 800;
    /** Blocks the camera must jump between two frames to count as a cut. */
    private static final double CUT_DISTANCE = 1.5;

    private static int tick;

    private SummonExample() {}

    public static void main(String[] args) {
        ModLoader.load(DarkDoppelganger.MODID, Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        for (int x = -32; x <= 32; x++) {
            for (int z = -32; z <= 32; z++) {
                level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }

        say("the server console types /summondoppelganger with nobody online:");
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/summondoppelganger");

        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Steve"));
        player.moveTo(0.5, 1.0, 0.5, 0.0F, 0.0F);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.NETHERITE_HELMET));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.NETHERITE_CHESTPLATE));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.NETHERITE_LEGGINGS));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.NETHERITE_BOOTS));
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
        level.addNewPlayer(player);
        Minecraft mc = Minecraft.getInstance();
        mc.join(player);
        say("Steve joins at " + player.position() + " in netherite with a bow, facing +Z, and types /summondoppelganger:");
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/summondoppelganger");

        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, PlaySoundEvent.class,
                event -> say("client plays sound " + event.getSound().getLocation()));

        DarkDoppelgangerEntity boss = null;
        String state = "";
        String caption = "";
        boolean cutscene = false;
        boolean bossMusic = false;
        Vec3 camera = null;
        int arrows = 0;
        for (tick = 1; tick <= TICKS; tick++) {
            server.tickServer();
            mc.tick();
            mc.renderFrame(0.5F);

            if (boss == null) {
                boss = level.getEntitiesOfClass(DarkDoppelgangerEntity.class, new AABB(player.position(), player.position()).inflate(64))
                        .stream().filter(d -> !d.isClone).findFirst().orElse(null);
                if (boss != null) {
                    say(String.format("the boss spawned at %s, %.1f blocks ahead of Steve, health %.0f of %.0f effective",
                            boss.position(), boss.getZ() - player.getZ(), boss.getHealth(), boss.getEffectiveMaxHealth()));
                }
            }
            if (CutsceneClient.isActive() != cutscene) {
                cutscene = CutsceneClient.isActive();
                say("client: cutscene " + (cutscene ? "started" : "ended") + ", camera type " + mc.options.getCameraType()
                        + ", GUI hidden " + mc.options.hideGui);
            }
            Vec3 lens = mc.gameRenderer.getMainCamera().getPosition();
            if (cutscene && (camera == null || lens.distanceTo(camera) > CUT_DISTANCE)) {
                say(String.format("client: camera shot at %s, FOV %.0f", lens, mc.fov));
            }
            camera = lens;
            String drawn = GuiGraphics.DRAWN.stream().map(GuiGraphics.Drawn::text).filter(Objects::nonNull)
                    .reduce("", (a, b) -> a.isEmpty() ? b : a + " / " + b);
            if (!drawn.equals(caption)) {
                caption = drawn;
                say("client: caption " + (drawn.isEmpty() ? "cleared" : "\"" + drawn + "\""));
            }
            boolean music = mc.getSoundManager().playing.stream()
                    .anyMatch(s -> s.getLocation().getPath().equals("boss_fight_music"));
            if (music != bossMusic) {
                bossMusic = music;
                say("client: boss music " + (music ? "playing" : "stopped") + ", vanilla music " + (mc.music == null ? "muted" : mc.music.getLocation()));
            }
            if (boss != null) {
                String now = "intro " + boss.isInIntro() + ", hidden " + boss.isHiddenBeforeEmerging() + ", mirrored " + boss.isMirrored()
                        + (boss.isMirrored() ? " (holding " + boss.getMainHandItem() + ", armor " + boss.getArmorValue() + ")" : "")
                        + ", casting " + boss.isCasting() + ", drawing " + boss.isUsingItem();
                if (!now.equals(state)) {
                    state = now;
                    say("boss: " + now);
                }
                DarkDoppelgangerEntity shooter = boss;
                int flying = level.getEntitiesOfClass(AbstractArrow.class, new AABB(boss.position(), boss.position()).inflate(64),
                        a -> a.getOwner() == shooter).size();
                if (flying > arrows) {
                    say("boss shoots an arrow at Steve");
                }
                arrows = flying;
            }
        }
        if (boss != null) {
            say(String.format("after %d ticks: boss health %.1f of %.0f, Steve's health %.1f", TICKS, boss.getHealth(),
                    boss.getMaxHealth(), player.getHealth()));
        }
    }

    private static void say(String line) {
        System.out.println("[tick " + tick + "] " + line);
    }
}
