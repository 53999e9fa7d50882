/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.permissions;

import org.bukkit.plugin.Plugin;

public interface Permissible {
	boolean isOp();

	void setOp(boolean value);

	boolean hasPermission(String name);

	boolean isPermissionSet(String name);

	PermissionAttachment addAttachment(Plugin plugin);

	void removeAttachment(PermissionAttachment attachment);
}
