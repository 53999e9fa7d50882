/* Stand-in for ProtocolLib's manager: listeners by packet type, in priority order; a server packet
 * that no listener cancels is printed as the player receives it. */
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

public class ProtocolManager {
	private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<>();

	public void addPacketListener(PacketAdapter listener) {
		List<PacketAdapter> next = new ArrayList<>(listeners);
		next.add(listener);
		next.sort(Comparator.comparing(PacketAdapter::getPriority));
		listeners.clear();
		listeners.addAll(next);
	}

	public void removePacketListeners(Plugin plugin) {
		listeners.removeIf(l -> l.getPlugin() == plugin);
	}

	public void sendServerPacket(Player receiver, PacketContainer packet) {
		PacketEvent event = new PacketEvent(packet, receiver);
		for (PacketAdapter l : listeners)
			if (l.getTypes().contains(packet.getType()) && l.getPlugin().isEnabled())
				l.onPacketSending(event);
		if (!event.isCancelled() && receiver != null)
			Bukkit.getServer().out(receiver.getName(), "packet", event.getPacket().toString());
	}

	/** A packet from a client: the listeners see it first; true when none cancelled it. */
	public boolean receiveClientPacket(Player sender, PacketContainer packet) {
		PacketEvent event = new PacketEvent(packet, sender);
		for (PacketAdapter l : listeners)
			if (l.getTypes().contains(packet.getType()) && l.getPlugin().isEnabled())
				l.onPacketReceiving(event);
		return !event.isCancelled();
	}
}
