/* Stand-in for ProtocolLib's packet listener base. */
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {
	protected final Plugin plugin;
	private final ListenerPriority priority;
	private final List<PacketType> types;

	public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... types) {
		this.plugin = plugin;
		this.priority = priority;
		this.types = Arrays.asList(types);
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public ListenerPriority getPriority() {
		return priority;
	}

	public List<PacketType> getTypes() {
		return types;
	}

	/**
	 * Empty here, as is onPacketReceiving; ProtocolLib's default versions throw
	 * IllegalStateException.
	 */
	public void onPacketSending(PacketEvent event) {
	}

	public void onPacketReceiving(PacketEvent event) {
	}
}
