/*
 * Carries the overall match state from server to client: the current phase, the remaining and
 * total ticks, and one summary per team with its id, display name, color code, score, kills and
 * member count. The stream codec pairs encode and decode, which must read fields in exactly the
 * order they are written. The handle method passes each decoded payload to the client game state.
 */
package com.norrenex.network.payload;

import com.norrenex.NorreNex;
import com.norrenex.client.ClientGameState;
import com.norrenex.game.GamePhase;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncGameStatePayload(
        GamePhase phase,
        long remainingTicks,
        long totalTicks,
        List<TeamSummary> teams
) implements CustomPacketPayload {

    /**
     * Identifier under the mod's namespace that the network layer uses to route this payload to
     * its codec and handler.
     */
    public static final Type<SyncGameStatePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(NorreNex.MOD_ID, "sync_game_state"));

    public static final StreamCodec<FriendlyByteBuf, SyncGameStatePayload> STREAM_CODEC =
            StreamCodec.of(SyncGameStatePayload::encode, SyncGameStatePayload::decode);

    private static void encode(FriendlyByteBuf buf, SyncGameStatePayload payload) {
        // Field order here is the wire format: decode reads the phase, the two tick counts, the
        // team count, then six fields per team, so any change must be made in both places.
        buf.writeEnum(payload.phase);
        buf.writeLong(payload.remainingTicks);
        buf.writeLong(payload.totalTicks);
        // The team count is written before the entries so decode knows how many six-field entries
        // follow; an empty list writes just a zero.
        buf.writeVarInt(payload.teams.size());
        for (TeamSummary t : payload.teams) {
            buf.writeUtf(t.id());
            buf.writeUtf(t.displayName());
            buf.writeUtf(t.colorCode());
            buf.writeVarInt(t.score());
            buf.writeVarInt(t.kills());
            buf.writeVarInt(t.memberCount());
        }
    }

    private static SyncGameStatePayload decode(FriendlyByteBuf buf) {
        GamePhase phase = buf.readEnum(GamePhase.class);
        long remainingTicks = buf.readLong();
        long totalTicks = buf.readLong();
        int teamCount = buf.readVarInt();
        List<TeamSummary> teams = new ArrayList<>(teamCount);
        for (int i = 0; i < teamCount; i++) {
            teams.add(new TeamSummary(
                    buf.readUtf(),
                    buf.readUtf(),
                    buf.readUtf(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt()
            ));
        }
        return new SyncGameStatePayload(phase, remainingTicks, totalTicks, teams);
    }

    public static void handle(SyncGameStatePayload payload, IPayloadContext context) {
        // Deferred with enqueueWork so the client state is updated on the main game thread instead
        // of the network thread.
        context.enqueueWork(() -> ClientGameState.updateFromPacket(payload));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public record TeamSummary(String id, String displayName, String colorCode,
                              int score, int kills, int memberCount) {}
}
