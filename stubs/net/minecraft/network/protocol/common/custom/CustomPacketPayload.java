// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A custom (mod) packet's contents, identified by its {@link Type}. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** The id under which a payload type is registered and sent. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
