/*
 * Keeps one process-wide EventBus, built so that events with no subscriber are neither logged nor
 * reposted, and shared through static calls.
 */
package dk.lannerex.siesta.bus;

import de.greenrobot.event.EventBus;

public class EventBusProvider {
    private EventBusProvider() {}

    private static final EventBus BUS = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public static EventBus getInstance() {
        return BUS;
    }

    public static void registerInstance(Object instance) {
        // Skipping objects that are already registered makes repeated register calls, such as one
        // per resume, do nothing.
        if (!BUS.isRegistered(instance)) {
            BUS.register(instance);
        }
    }

    public static void unregisterInstance(Object instance) {
        BUS.unregister(instance);
    }
}
