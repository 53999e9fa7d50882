/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
	void sendMessage(String message);

	void sendMessage(String[] messages);

	String getName();

	Server getServer();
}
