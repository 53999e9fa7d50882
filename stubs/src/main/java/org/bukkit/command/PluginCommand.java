/* Stand-in for the Bukkit API class of the same name: a command declared in plugin.yml. */
package org.bukkit.command;

import java.util.Map;

import org.bukkit.plugin.Plugin;

public class PluginCommand {
	private final String name;
	private final Plugin plugin;
	private final Map<String, Object> values;

	public PluginCommand(String name, Plugin plugin, Map<String, Object> values) {
		this.name = name;
		this.plugin = plugin;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public String getPermission() {
		Object p = values == null ? null : values.get("permission");
		return p == null ? null : p.toString();
	}
}
