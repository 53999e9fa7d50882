/*
 * Rewrites the server-list ping reply through a ProtocolLib packet listener, so the version label
 * shows whether maintenance mode is on. The constructor reads the mode from the plugin config and
 * passes it to setMaintenance, which registers a listener that captures that value. Each call adds
 * one more listener, and no shown code removes one.
 */
package com.torsalia.core.maintenance;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedServerPing;
import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.plugin.java.JavaPlugin;

public class MaintenanceManager extends MiniPlugin {
	
	public MaintenanceManager(final JavaPlugin plugin, CommandManager commandManager) {
		super("Maintenance", plugin, commandManager);
		// Bukkit's getBoolean gives false when the "maintenance" key is absent, so the server then
		// reports the normal label.
		setMaintenance(plugin.getConfig().getBoolean("maintenance"));
	}
	
	public void onEnable() {
		
	}
	
	public void onDisable() {
		
	}
	
	public void registerCommands() {
	}
	
	public void unregisterCommands() {
	}
	
	@SuppressWarnings("deprecation")
	public void setMaintenance(final boolean maintenance) {
		ProtocolManager manager = ProtocolLibrary.getProtocolManager();
		manager.addPacketListener(new PacketAdapter(_plugin, ListenerPriority.NORMAL, PacketType.Status.Server.OUT_SERVER_INFO) {
			public void onPacketSending(PacketEvent e) {
				// The adapter is already subscribed only to this packet type, so this check
				// repeats that filter.
				if (e.getPacketType() == PacketType.Status.Server.OUT_SERVER_INFO) {
					WrappedServerPing ping = e.getPacket().getServerPings().read(0);
					if (maintenance) {
						ping.setVersionName(ChatColor.DARK_RED + ChatColor.BOLD.toString() + "Maintenance");
						ping.setPlayersVisible(false);
						// The protocol number is set to the largest int, so it cannot equal the
						// protocol number of a real client.
						ping.setVersionProtocol(Integer.MAX_VALUE);
					}else {
						// Outside maintenance, only the version label changes; player visibility
						// and protocol number stay as the server set them.
						ping.setVersionName(ChatColor.DARK_RED + ChatColor.BOLD.toString() + "1.9");
					}
				}
			}
		});
	}
}
