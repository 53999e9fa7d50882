/* Stand-in for the Bukkit API class of the same name: the listeners themselves are kept by the PluginManager. */
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
	public static void unregisterAll(Listener listener) {
		Bukkit.getPluginManager().unregisterListener(listener);
	}

	public static void unregisterAll(Plugin plugin) {
		Bukkit.getPluginManager().unregisterPlugin(plugin);
	}

	/**
	 * Drops the listener from every event, unlike Bukkit's per-list removal.
	 */
	public void unregister(Listener listener) {
		unregisterAll(listener);
	}
}
