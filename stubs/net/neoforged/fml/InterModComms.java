// Stand-in for NeoForge FML 4 (not served by any registry here): written from its callers, only the members the project calls.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

/** Messages between mods: queued during InterModEnqueueEvent, read by the receiver during InterModProcessEvent. */
public class InterModComms {
    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {}

    private static final List<IMCMessage> QUEUE = new ArrayList<>();

    public static boolean sendTo(String senderModId, String modId, String method, Supplier<?> thing) {
        QUEUE.add(new IMCMessage(senderModId, modId, method, thing));
        return true;
    }

    /** The messages for that mod, in the order sent; they are taken off the queue. */
    public static Stream<IMCMessage> getMessages(String modId) {
        List<IMCMessage> mine = QUEUE.stream().filter(m -> m.modId().equals(modId)).toList();
        QUEUE.removeAll(mine);
        return mine.stream();
    }
}
