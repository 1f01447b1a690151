/*
 * Defines two client-bound cutscene packets and registers their wire codecs and handlers when the
 * mod bus fires RegisterPayloadHandlersEvent. A Start packet carries a position, a duration and an
 * emerge value, and is handed whole to CutsceneClient.start; End carries nothing and triggers
 * CutsceneClient.stop.
 */
package net.cyvotra.darkdoppelganger.network;

import io.netty.buffer.ByteBuf;

import net.cyvotra.darkdoppelganger.client.CutsceneClient;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Networking for the cutscene: client-bound packets that start and stop it.
 */
@EventBusSubscriber(modid = "darkdoppelganger", bus = EventBusSubscriber.Bus.MOD)
public final class CutscenePayloads {
    /**
     * Holds only static members and nested records, so instances are never needed.
     */
    private CutscenePayloads() {}

    /**
     * Starts the cutscene on the client.
     *  - (x,y,z)  : the position passed to the client cutscene.
     *  - duration : cutscene length.
     */
    public record Start(double x, double y, double z, int duration, int emerge) implements CustomPacketPayload {
        /**
         * This id is what type() reports, and it must be the same on both sides for the packet to
         * be matched to this codec.
         */
        public static final Type<Start> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("darkdoppelganger", "cutscene_start"));
        /**
         * Wire order is three doubles, then two var-ints, exactly as listed; reordering changes
         * the byte layout. A duration of 100 fits in one var-int byte, while negative values take
         * five.
         */
        public static final StreamCodec<ByteBuf, Start> CODEC = StreamCodec.composite(
                ByteBufCodecs.DOUBLE, Start::x,
                ByteBufCodecs.DOUBLE, Start::y,
                ByteBufCodecs.DOUBLE, Start::z,
                ByteBufCodecs.VAR_INT, Start::duration,
                ByteBufCodecs.VAR_INT, Start::emerge,
                Start::new);
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /** Stops the cutscene on the client. */
    public record End() implements CustomPacketPayload {
        public static final Type<End> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("darkdoppelganger", "cutscene_end"));
        /**
         * Writes no bytes; decoding yields this single shared End instance.
         */
        public static final StreamCodec<ByteBuf, End> CODEC = StreamCodec.unit(new End());
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Registers both payloads under protocol version "1"; peers that register this mod's
        // payloads under a different version string are treated as incompatible.
        final PayloadRegistrar registrar = event.registrar("1");
        // The context argument is ignored; the decoded record is passed straight to client code.
        registrar.playToClient(Start.TYPE, Start.CODEC,
                (Start payload, IPayloadContext ctx) -> CutsceneClient.start(payload));
        registrar.playToClient(End.TYPE, End.CODEC,
                (End payload, IPayloadContext ctx) -> CutsceneClient.stop());
    }
}
