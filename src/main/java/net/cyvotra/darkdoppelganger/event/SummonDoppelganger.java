package net.cyvotra.darkdoppelganger.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.cyvotra.darkdoppelganger.DarkDoppelganger;
import net.cyvotra.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.cyvotra.darkdoppelganger.summoning.DoppelgangerSummoning;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The {@code /summondoppelganger} command. The boss arrives after a countdown that the server
 * ticks, so the command itself returns at once and never holds up the server thread.
 */
@EventBusSubscriber(modid = DarkDoppelganger.MODID)
public final class SummonDoppelganger {
    private SummonDoppelganger() {}

    /** Ticks from the command to the boss's arrival: five seconds. */
    private static final int COUNTDOWN_TICKS = 100;
    private static final int TICKS_PER_SECOND = 20;

    /** A summon waiting for its countdown. */
    private static final class Pending {
        final CommandSourceStack source;
        final ServerPlayer summoner;
        final BlockPos pos;
        int ticksLeft = COUNTDOWN_TICKS;

        Pending(CommandSourceStack source, ServerPlayer summoner, BlockPos pos) {
            this.source = source;
            this.summoner = summoner;
            this.pos = pos;
        }
    }

    private static final List<Pending> PENDING = new ArrayList<>();

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("summondoppelganger")
                .requires(source -> source.hasPermission(2))
                .executes(context -> summonDoppelganger(context.getSource())));
    }

    /**
     * Starts the countdown for a boss that mirrors the source's player or, from a console or
     * command block, the player nearest the source. Fails when there is no player to mirror.
     */
    public static int summonDoppelganger(CommandSourceStack source) {
        ServerPlayer summoner = source.getPlayer();
        if (summoner == null) {
            summoner = source.getLevel().players().stream()
                    .filter(ServerPlayer::isAlive)
                    .min(Comparator.comparingDouble(p -> p.distanceToSqr(source.getPosition())))
                    .orElse(null);
        }
        if (summoner == null) {
            source.sendFailure(Component.literal("No player to mirror: the Dark Doppelganger needs a player in this world"));
            return 0;
        }
        PENDING.add(new Pending(source, summoner, BlockPos.containing(source.getPosition())));
        String name = summoner.getName().getString();
        source.sendSuccess(() -> Component.literal("The Dark Doppelganger comes for " + name + " in "
                + COUNTDOWN_TICKS / TICKS_PER_SECOND + "..."), true);
        return 1;
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        Iterator<Pending> it = PENDING.iterator();
        while (it.hasNext()) {
            Pending pending = it.next();
            if (--pending.ticksLeft % TICKS_PER_SECOND == 0 && pending.ticksLeft > 0) {
                int seconds = pending.ticksLeft / TICKS_PER_SECOND;
                pending.source.sendSuccess(() -> Component.literal(seconds + "..."), false);
            }
            if (pending.ticksLeft > 0) {
                continue;
            }
            it.remove();
            // A player who summoned for himself gets the boss ahead of where he now stands and faces.
            BlockPos pos = pending.source.getPlayer() == pending.summoner ? pending.summoner.blockPosition() : pending.pos;
            DarkDoppelgangerEntity boss = pending.summoner.isRemoved() ? null
                    : DoppelgangerSummoning.summon(pending.summoner.serverLevel(), pending.summoner, pos);
            if (boss == null) {
                pending.source.sendFailure(Component.literal("The Dark Doppelganger could not find its way here"));
            } else {
                pending.source.sendSuccess(() -> Component.literal("The Dark Doppelganger has arrived."), true);
            }
        }
    }
}
