// Stand-in for NeoForge 21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game bus: every game event goes through it. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
