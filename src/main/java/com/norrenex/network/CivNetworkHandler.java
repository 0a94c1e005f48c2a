package com.norrenex.network;

import com.norrenex.NorreNex;
import com.norrenex.network.payload.SyncGameStatePayload;
import com.norrenex.network.payload.SyncPlayerDataPayload;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Enregistrement des canaux réseau entre le serveur et le client.
 */
public class CivNetworkHandler {

    /** Enregistre l'écouteur d'enregistrement des payloads sur le bus mod. */
    public static void register(IEventBus modBus) {
        // Payload handlers must be registered through this mod-bus event before any payload can be
        // sent.
        modBus.addListener(CivNetworkHandler::onRegisterPayloads);
    }

    private static void onRegisterPayloads(final RegisterPayloadHandlersEvent event) {
        // Client and server must register the same version string; change it whenever a payload's
        // wire format changes.
        PayloadRegistrar registrar = event.registrar(NorreNex.MOD_ID).versioned("1.0");

        // Serveur → Client : état de la partie
        registrar.playToClient(
                SyncGameStatePayload.TYPE,
                SyncGameStatePayload.STREAM_CODEC,
                (payload, context) -> SyncGameStatePayload.handle(payload, context)
        );

        // Serveur → Client : données d'un joueur (rôle, vies, équipe)
        registrar.playToClient(
                SyncPlayerDataPayload.TYPE,
                SyncPlayerDataPayload.STREAM_CODEC,
                (payload, context) -> SyncPlayerDataPayload.handle(payload, context)
        );
    }
}
