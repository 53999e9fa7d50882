/* Stand-in for the Bukkit plugin manager: registers @EventHandler methods (priority order,
 * ignoreCancelled) and dispatches events to them; keeps the loaded plugins. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private static final class Registration {
		final Listener listener;
		final Plugin plugin;
		final Method method;
		final EventPriority priority;
		final boolean ignoreCancelled;

		Registration(Listener listener, Plugin plugin, Method method, EventHandler handler) {
			this.listener = listener;
			this.plugin = plugin;
			this.method = method;
			this.priority = handler.priority();
			this.ignoreCancelled = handler.ignoreCancelled();
		}
	}

	private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
	private volatile List<Registration> registrations = new ArrayList<>();

	/**
	 * Works for a disabled plugin and skips bad handler signatures silently; Bukkit throws for a
	 * disabled plugin and logs bad signatures.
	 */
	public synchronized void registerEvents(Listener listener, Plugin plugin) {
		Set<Method> methods = new LinkedHashSet<>();
		for (Method m : listener.getClass().getMethods())
			methods.add(m);
		for (Method m : listener.getClass().getDeclaredMethods())
			methods.add(m);
		List<Registration> next = new ArrayList<>(registrations);
		for (Method m : methods) {
			EventHandler handler = m.getAnnotation(EventHandler.class);
			if (handler == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				continue;
			m.setAccessible(true);
			next.add(new Registration(listener, plugin, m, handler));
		}
		next.sort(Comparator.comparing(r -> r.priority));
		registrations = next;
	}

	public synchronized void unregisterListener(Listener listener) {
		List<Registration> next = new ArrayList<>(registrations);
		next.removeIf(r -> r.listener == listener);
		registrations = next;
	}

	public synchronized void unregisterPlugin(Plugin plugin) {
		List<Registration> next = new ArrayList<>(registrations);
		next.removeIf(r -> r.plugin == plugin);
		registrations = next;
	}

	public void callEvent(Event event) {
		for (Registration r : registrations) {
			if (!r.method.getParameterTypes()[0].isInstance(event))
				continue;
			if (r.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled())
				continue;
			if (!r.plugin.isEnabled())
				continue;
			try {
				r.method.invoke(r.listener, event);
			} catch (InvocationTargetException e) {
				System.out.println("[SEVERE] Could not pass event " + event.getEventName() + " to " + r.plugin.getName());
				e.getCause().printStackTrace(System.out);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	public Plugin getPlugin(String name) {
		for (Plugin p : plugins)
			if (p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(String name) {
		Plugin p = getPlugin(name);
		return p != null && p.isEnabled();
	}

	/**
	 * No PluginEnableEvent is fired here; Bukkit fires one after onEnable.
	 */
	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled())
			return;
		callEvent(new PluginDisableEvent(plugin));
		((JavaPlugin) plugin).setEnabled(false);
		// Only listeners are removed; Bukkit also cancels the plugin's tasks and unregisters its
		// services and plugin channels.
		unregisterPlugin(plugin);
	}
}
