// Stand-in for the xsnow library's BusManager (not served by any registry): a synchronous event bus.
package com.vise.xsnow.event;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusManager {
    private static final Bus BUS = new Bus();

    public static Bus getBus() { return BUS; }

    public static class Bus {
        private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();

        public void register(Object subscriber) { subscribers.addIfAbsent(subscriber); }
        public void unregister(Object subscriber) { subscribers.remove(subscriber); }

        /** Calls each subscriber's public @Subscribe methods whose one parameter accepts the event. */
        public void post(IEvent event) {
            for (Object s : subscribers) {
                for (Method m : s.getClass().getMethods()) {
                    Class<?>[] types = m.getParameterTypes();
                    if (m.isAnnotationPresent(Subscribe.class) && types.length == 1 && types[0].isInstance(event)) {
                        try {
                            m.invoke(s, event);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }
}
