package net.cyvotra.darkdoppelganger.cutscene;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.cyvotra.darkdoppelganger.network.CutscenePayloads;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Server-side record of which players are watching a boss's cutscene, and from where they began.
 * Watchers are protected from damage, and the cutscene ends for a watcher who moves away, dies,
 * respawns or changes dimension.
 */
@EventBusSubscriber(modid = "darkdoppelganger")
public final class CutsceneTracker {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Players farther than this from the boss are not shown the cutscene. */
    public static final double WATCH_RANGE = 48.0;

    /** Height above the given spot that a viewer must have line of sight to. */
    public static final double LOOK_HEIGHT = 1.2;

    /** Squared distance from the anchor beyond which a watcher stops watching. */
    private static final double MOVE_TOLERANCE = 1.0;
    /** Ticks after the start during which the anchor still follows the player. */
    private static final int SETTLE_TICKS = 20;

    /**
     * One player's viewing of one boss's cutscene. It ends at endTick, and after settleTick the
     * player must stay near the anchor.
     */
    private static final class Viewing {
        final ServerPlayer player;
        final UUID boss;
        final int endTick;
        final int settleTick;
        Vec3 anchor;

        Viewing(ServerPlayer player, UUID boss, int endTick, int settleTick) {
            this.player = player;
            this.boss = boss;
            this.endTick = endTick;
            this.settleTick = settleTick;
            this.anchor = player.position();
        }
    }

    /**
     * Keyed by player UUID, so a player has at most one viewing; a later start replaces it.
     */
    private static final Map<UUID, Viewing> VIEWERS = new HashMap<>();
    private static boolean includeFakePlayers = false;

    private CutsceneTracker() {
    }

    /**
     * The living, non-spectating players within range of the boss who can see it and are not
     * already watching a cutscene; empty when there are none.
     */
    public static List<ServerPlayer> nearbyViewers(Entity boss) {
        // Only server levels have viewers; elsewhere the result is empty.
        if (!(boss.level() instanceof ServerLevel level)) {
            return List.of();
        }
        List<ServerPlayer> viewers = new ArrayList<>();
        for (ServerPlayer player : level.players()) {
            // Fake players are left out unless tests opt in. Range 48 squared is 2304.
            if ((!(player instanceof FakePlayer) || includeFakePlayers)
                    && player.isAlive()
                    && !player.isSpectator()
                    && !isWatching(player)
                    && player.distanceToSqr(boss) <= WATCH_RANGE * WATCH_RANGE
                    && canSee(player, boss.position())) {
                viewers.add(player);
            }
        }
        return viewers;
    }

    public static boolean canSee(Player player, Vec3 spot) {
        Vec3 target = spot.add(0, LOOK_HEIGHT, 0);
        // Casts from 1.2 blocks above the spot to the player's eyes against visual block shapes,
        // ignoring fluids. A miss means nothing blocks the view.
        return player.level().clip(new ClipContext(
                        target, player.getEyePosition(),
                        ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player))
                .getType() == HitResult.Type.MISS;
    }

    /** Records a viewing for each connected viewer in the boss's level and tells its client to start. */
    public static void start(Entity boss, int duration, int emerge, List<ServerPlayer> viewers) {
        // Without a server there is no tick clock, so nothing is started.
        if (boss.getServer() == null) {
            return;
        }
        int now = boss.getServer().getTickCount();
        for (ServerPlayer player : viewers) {
            // Skips players who left or changed level since the viewer list was built.
            if (player.hasDisconnected() || player.level() != boss.level()) {
                continue;
            }
            // For example, now 1000 and duration 397 end the viewing at tick 1397 and fix the
            // anchor from tick 1020.
            VIEWERS.put(player.getUUID(), new Viewing(player, boss.getUUID(), now + duration, now + SETTLE_TICKS));
            PacketDistributor.sendToPlayer(player, new CutscenePayloads.Start(
                    boss.getX(), boss.getY(), boss.getZ(), duration, emerge));
        }
    }

    public static boolean isWatching(ServerPlayer player) {
        Viewing viewing = VIEWERS.get(player.getUUID());
        return viewing != null
                && player.getServer() != null
                && viewing.endTick > player.getServer().getTickCount();
    }

    /** Whether anyone is still watching this boss's cutscene. */
    public static boolean anyWatching(UUID boss, MinecraftServer server) {
        int now = server.getTickCount();
        for (Viewing viewing : VIEWERS.values()) {
            if (viewing.boss.equals(boss) && viewing.endTick > now) {
                return true;
            }
        }
        return false;
    }

    /** Ends the cutscene for every watcher of that boss. */
    public static void endAll(UUID boss) {
        // Removing through the values view also removes the map entries. Each watcher is sent End
        // once.
        VIEWERS.values().removeIf(viewing -> {
            if (!viewing.boss.equals(boss)) {
                return false;
            }
            PacketDistributor.sendToPlayer(viewing.player, new CutscenePayloads.End());
            return true;
        });
    }

    /** Lets tests count fake players as viewers. */
    public static void setIncludeFakePlayersForTests(boolean include) {
        includeFakePlayers = include;
    }

    private static void stopWatching(ServerPlayer player) {
        // End is sent only if the player was watching, so overlapping death and respawn events
        // send it at most once.
        if (VIEWERS.remove(player.getUUID()) != null) {
            PacketDistributor.sendToPlayer(player, new CutscenePayloads.End());
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (VIEWERS.isEmpty()) {
            return;
        }
        int now = event.getServer().getTickCount();
        Iterator<Viewing> it = VIEWERS.values().iterator();
        while (it.hasNext()) {
            Viewing viewing = it.next();
            // Expired viewings are dropped without sending End.
            if (viewing.endTick <= now) {
                it.remove();
                continue;
            }
            // For the first SETTLE_TICKS the anchor tracks the player, so movement just after the
            // start does not end the cutscene.
            if (now < viewing.settleTick) {
                // Until settled, the anchor follows the player.
                viewing.anchor = viewing.player.position();
            } else if (viewing.player.position().distanceToSqr(viewing.anchor) > MOVE_TOLERANCE) {
                // Moving away from the anchor ends the cutscene for this player.
                it.remove();
                PacketDistributor.sendToPlayer(viewing.player, new CutscenePayloads.End());
                continue;
            }
            // Keeps a watcher held in the air from being kicked for flying.
            clearFloating(viewing.player.connection);
        }
    }

    private static Field clientIsFloating;
    private static Field clientVehicleIsFloating;
    private static boolean floatingFieldsMissing;

    /**
     * Resets the connection's private floating flags by reflection. After the first failure it logs
     * once and stops trying.
     */
    private static void clearFloating(ServerGamePacketListenerImpl connection) {
        // Once the fields could not be used, every later call returns here, so the warning is
        // logged only once.
        if (floatingFieldsMissing || connection == null) {
            return;
        }
        try {
            if (clientIsFloating == null) {
                clientIsFloating = ServerGamePacketListenerImpl.class.getDeclaredField("clientIsFloating");
                clientVehicleIsFloating = ServerGamePacketListenerImpl.class.getDeclaredField("clientVehicleIsFloating");
                clientIsFloating.setAccessible(true);
                clientVehicleIsFloating.setAccessible(true);
            }
            clientIsFloating.setBoolean(connection, false);
            clientVehicleIsFloating.setBoolean(connection, false);
        } catch (ReflectiveOperationException | RuntimeException e) {
            floatingFieldsMissing = true;
            LOGGER.warn("Cannot clear the floating flag; players held in the air by the cutscene may be kicked for flying", e);
        }
    }

    /** Watchers take no damage, except from sources that bypass invulnerability. */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // Cancelling the event prevents the damage. Damage types tagged as bypassing
        // invulnerability still apply.
        if (event.getEntity() instanceof ServerPlayer player && isWatching(player)
                && !event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            stopWatching(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // No End packet is sent, since the player is already gone.
        VIEWERS.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            stopWatching(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            stopWatching(player);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The map is static and can outlive a server in the same process, so it is emptied when
        // the server stops.
        VIEWERS.clear();
    }
}
