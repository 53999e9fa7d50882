/* Stand-in for the Bukkit API class of the same name. */
package org.bukkit.permissions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;

public class PermissionAttachment {
	private final Plugin plugin;
	private final Permissible permissible;
	private final Map<String, Boolean> permissions = new ConcurrentHashMap<>();

	public PermissionAttachment(Plugin plugin, Permissible permissible) {
		this.plugin = plugin;
		this.permissible = permissible;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public Permissible getPermissible() {
		return permissible;
	}

	/**
	 * Returns the live map, so changes to it alter the attachment; Bukkit returns a copy.
	 */
	public Map<String, Boolean> getPermissions() {
		return permissions;
	}

	public void setPermission(String name, boolean value) {
		permissions.put(name.toLowerCase(), value);
	}

	public void unsetPermission(String name) {
		permissions.remove(name.toLowerCase());
	}

	public boolean remove() {
		permissible.removeAttachment(this);
		return true;
	}
}
