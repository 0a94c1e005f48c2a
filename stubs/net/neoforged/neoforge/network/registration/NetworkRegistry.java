// Stand-in for NeoForge 21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** The payloads registered for the play phase, and their delivery from the server to a client. */
public class NetworkRegistry {
    private record Registration(StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload> codec,
                                IPayloadHandler<? extends CustomPacketPayload> handler) {}

    private static final Map<ResourceLocation, Registration> TO_CLIENT = new HashMap<>();

    static <T extends CustomPacketPayload> void registerToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (TO_CLIENT.putIfAbsent(type.id(), new Registration(codec, handler)) != null) {
            throw new IllegalStateException("Duplicate registration for payload " + type.id());
        }
    }

    /** Encodes the payload with its codec and decodes it again; the client's player gets it handled. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
        Registration reg = TO_CLIENT.get(payload.type().id());
        if (reg == null) throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to be sent to the client");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        ((StreamCodec) reg.codec()).encode(buf, payload);
        CustomPacketPayload received = (CustomPacketPayload) ((StreamCodec) reg.codec()).decode(buf);
        Minecraft.getInstance().receivePayload(player, received, (IPayloadHandler) reg.handler());
    }
}
