// Stand-in for NeoForge's NetworkRegistry.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> PAYLOADS = new HashMap<>();

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, Registration<T> registration) {
        if (PAYLOADS.putIfAbsent(type, registration) != null) throw new IllegalStateException("Duplicate payload " + type.id());
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Registration<T> get(CustomPacketPayload.Type<? extends CustomPacketPayload> type) {
        Registration<?> registration = PAYLOADS.get(type);
        if (registration == null) throw new IllegalStateException("Unregistered payload " + type.id());
        return (Registration<T>) registration;
    }
}
