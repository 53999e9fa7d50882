/* Stand-in for Bukkit's permission holder: op, and the permissions set through attachments. */
package org.bukkit.permissions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class PermissibleBase implements Permissible {
	private volatile boolean op;
	private final List<PermissionAttachment> attachments = new CopyOnWriteArrayList<>();

	public PermissibleBase(boolean op) {
		this.op = op;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public void setOp(boolean value) {
		op = value;
	}

	@Override
	public boolean isPermissionSet(String name) {
		for (PermissionAttachment a : attachments)
			if (a.getPermissions().containsKey(name.toLowerCase()))
				return true;
		return false;
	}

	/**
	 * Only exact names from attachments count, else op; Bukkit also applies child permissions and
	 * a registered permission's default.
	 */
	@Override
	public boolean hasPermission(String name) {
		for (PermissionAttachment a : attachments) {
			Boolean v = a.getPermissions().get(name.toLowerCase());
			if (v != null)
				return v;
		}
		return op;
	}

	@Override
	public PermissionAttachment addAttachment(Plugin plugin) {
		PermissionAttachment a = new PermissionAttachment(plugin, this);
		attachments.add(a);
		return a;
	}

	@Override
	public void removeAttachment(PermissionAttachment attachment) {
		attachments.remove(attachment);
	}
}
