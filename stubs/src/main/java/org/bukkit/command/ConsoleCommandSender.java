/* Stand-in for the server console as a command sender: what it is sent is printed. */
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.permissions.PermissibleBase;

public class ConsoleCommandSender extends PermissibleBase implements CommandSender {
	public ConsoleCommandSender() {
		super(true);
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().out("CONSOLE", "chat", message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String m : messages)
			sendMessage(m);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public Server getServer() {
		return Bukkit.getServer();
	}
}
