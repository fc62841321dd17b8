// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Calls each listener's @EventHandler methods whose parameter takes the event, in priority order. */
public class PluginManager {
	private record Handler(EventPriority priority, Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler eventHandler = method.getAnnotation(EventHandler.class);
			if (eventHandler != null && method.getParameterCount() == 1) handlers.add(new Handler(eventHandler.priority(), listener, method));
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.method().invoke(handler.listener(), event);
			} catch (InvocationTargetException exception) {
				throw new RuntimeException(exception.getCause());
			} catch (IllegalAccessException exception) {
				throw new IllegalStateException(exception);
			}
		}
	}
}
