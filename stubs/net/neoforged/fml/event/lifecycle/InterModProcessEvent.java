// Stand-in for NeoForge FML 4 (not served by any registry here): written from its callers, only the members the project calls.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class InterModProcessEvent extends Event {
}
