/*
 * Hooks two client packets with one ProtocolLib listener added in onEnable. The handshake's first
 * integer is mapped to a ProtocolVersion and stored in ProtocolSupportAPI under the connection's
 * address. The login start's profile name goes into a PlayerLoginStartEvent fired through Bukkit,
 * and a denial cancels the packet and kicks the connection. onDisable removes every listener
 * registered under the plugin.
 */
package com.torsalia.core.protocol;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.protocol.api.ProtocolSupportAPI;
import com.torsalia.core.protocol.api.ProtocolVersion;
import com.torsalia.core.protocol.api.events.PlayerLoginStartEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads each connection's protocol version from its handshake and fires PlayerLoginStartEvent when
 * the login starts, before the player object exists.
 */
public class ProtocolSupport extends MiniPlugin {

	public ProtocolSupport(JavaPlugin plugin, CommandManager commandManager) {
		super("Protocol Support", plugin, commandManager);
	}

	@Override
	public void onEnable() {
		// LOWEST priority lets this listener see both packets before ProtocolLib listeners of
		// higher priority.
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(_plugin, ListenerPriority.LOWEST,
				PacketType.Handshake.Client.SET_PROTOCOL, PacketType.Login.Client.START) {
			@Override
			public void onPacketReceiving(PacketEvent event) {
				// Only the two registered types arrive here, so anything past this branch is the
				// login start.
				if (event.getPacketType() == PacketType.Handshake.Client.SET_PROTOCOL) {
					ProtocolSupportAPI.setProtocolVersion(event.getPlayer().getAddress(),
							ProtocolVersion.fromId(event.getPacket().getIntegers().read(0)));
					return;
				}
				WrappedGameProfile profile = event.getPacket().<WrappedGameProfile>modifier("profile").read(0);
				PlayerLoginStartEvent loginStart = new PlayerLoginStartEvent(event.getPlayer().getAddress(), profile.getName());
				Bukkit.getPluginManager().callEvent(loginStart);
				// Cancelling keeps the login packet from being processed any further before the
				// kick.
				if (loginStart.isLoginDenied()) {
					event.setCancelled(true);
					event.getPlayer().kickPlayer(loginStart.getDenyLoginMessage());
				}
			}
		});
	}

	@Override
	public void onDisable() {
		// This removes all of the plugin's ProtocolLib listeners, not only the one added above.
		ProtocolLibrary.getProtocolManager().removePacketListeners(_plugin);
	}

	@Override
	public void registerCommands() {
	}

	@Override
	public void unregisterCommands() {
	}
}
