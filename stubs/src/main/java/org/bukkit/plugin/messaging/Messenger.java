/* Stand-in for the Bukkit plugin-message channels: incoming messages go to the listeners registered
 * for their channel. */
package org.bukkit.plugin.messaging;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
	private final Set<String> outgoing = ConcurrentHashMap.newKeySet();
	private final Map<String, List<PluginMessageListener>> incoming = new ConcurrentHashMap<>();

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		outgoing.add(channel);
	}

	public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
		incoming.computeIfAbsent(channel, c -> new CopyOnWriteArrayList<>()).add(listener);
	}

	public Set<String> getOutgoingChannels() {
		// Returns the live set, so later registrations show up in it, unlike Bukkit's
		// StandardMessenger, which returns an immutable copy.
		return outgoing;
	}

	public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
		for (PluginMessageListener l : incoming.getOrDefault(channel, List.of()))
			l.onPluginMessageReceived(channel, source, message);
	}
}
