/*
 * Sends the local player's personal match data from server to client and applies it to the client
 * game state. Encode writes four strings, four varints and a boolean, and decode reads them back
 * in the same order, so both must change together. Missing strings travel as empty strings and are
 * turned back into null on arrival.
 */
package com.norrenex.network.payload;

import com.norrenex.NorreNex;
import com.norrenex.client.ClientGameState;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * S2C packet carrying the local player's personal data: team, role, lives, kills, deaths.
 */
public record SyncPlayerDataPayload(
        String teamId,          // null allowed
        String teamDisplayName,
        String teamColorCode,
        String roleName,        // null allowed
        int livesRemaining,
        int maxLives,
        int killCount,
        int deathCount,
        boolean isEliminated
) implements CustomPacketPayload {

    public static final Type<SyncPlayerDataPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(NorreNex.MOD_ID, "sync_player_data"));

    public static final StreamCodec<FriendlyByteBuf, SyncPlayerDataPayload> STREAM_CODEC =
            StreamCodec.of(SyncPlayerDataPayload::encode, SyncPlayerDataPayload::decode);

    private static void encode(FriendlyByteBuf buf, SyncPlayerDataPayload p) {
        // Null is sent as an empty string, so no null reaches writeUtf; decode maps it back
        // through nullIfEmpty, so a null team id arrives as null.
        buf.writeUtf(p.teamId != null ? p.teamId : "");
        buf.writeUtf(p.teamDisplayName != null ? p.teamDisplayName : "");
        buf.writeUtf(p.teamColorCode != null ? p.teamColorCode : "");
        buf.writeUtf(p.roleName != null ? p.roleName : "");
        buf.writeVarInt(p.livesRemaining);
        buf.writeVarInt(p.maxLives);
        buf.writeVarInt(p.killCount);
        buf.writeVarInt(p.deathCount);
        buf.writeBoolean(p.isEliminated);
    }

    private static SyncPlayerDataPayload decode(FriendlyByteBuf buf) {
        // An empty string decodes to null for all four strings, not only the two marked nullable,
        // so a blank display name or color code sent by the server also arrives as null.
        String teamId = nullIfEmpty(buf.readUtf());
        String teamDisplayName = nullIfEmpty(buf.readUtf());
        String teamColorCode = nullIfEmpty(buf.readUtf());
        String roleName = nullIfEmpty(buf.readUtf());
        int livesRemaining = buf.readVarInt();
        int maxLives = buf.readVarInt();
        int killCount = buf.readVarInt();
        int deathCount = buf.readVarInt();
        boolean isEliminated = buf.readBoolean();
        return new SyncPlayerDataPayload(
                teamId, teamDisplayName, teamColorCode, roleName,
                livesRemaining, maxLives, killCount, deathCount, isEliminated
        );
    }

    /**
     * Inverse of the empty-string substitution in encode: null and empty both give null, and any
     * other string is returned unchanged.
     */
    private static String nullIfEmpty(String s) {
        return (s == null || s.isEmpty()) ? null : s;
    }

    public static void handle(SyncPlayerDataPayload payload, IPayloadContext context) {
        // Queued so updatePlayerData runs on the main game thread rather than the network thread.
        context.enqueueWork(() -> ClientGameState.updatePlayerData(payload));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
