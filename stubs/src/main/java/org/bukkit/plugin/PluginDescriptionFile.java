/* Stand-in for the Bukkit API class of the same name: the parsed plugin.yml. */
package org.bukkit.plugin;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> map;

	/**
	 * Unchecked here: a missing name reads as "null"; Bukkit rejects a plugin.yml without one.
	 */
	public PluginDescriptionFile(Map<String, Object> map) {
		this.map = map;
	}

	public String getName() {
		return String.valueOf(map.get("name"));
	}

	public String getMain() {
		return String.valueOf(map.get("main"));
	}

	public String getVersion() {
		return String.valueOf(map.getOrDefault("version", "1.0"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getDepend() {
		Object d = map.get("depend");
		return d instanceof List ? (List<String>) d : Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object c = map.get("commands");
		return c instanceof Map ? (Map<String, Map<String, Object>>) c : Collections.emptyMap();
	}
}
