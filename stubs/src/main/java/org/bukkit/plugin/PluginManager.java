// Stand-in for the Bukkit API: registers listeners and passes each event to the handlers that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order, not Bukkit's priority order.
        for (Map.Entry<Listener, Method> handler : handlers) {
            boolean skipped = handler.getValue().getAnnotation(EventHandler.class).ignoreCancelled()
                && event instanceof Cancellable cancellable && cancellable.isCancelled();
            if (handler.getValue().getParameterTypes()[0].isInstance(event) && !skipped) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    // Bukkit logs a failing handler and carries on; here it ends the event.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                }
            }
        }
    }
}
