/* Stand-in for the Bukkit API interface of the same name; Stored is a player not online now. */
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean isOnline();

	boolean isOp();

	void setOp(boolean value);

	boolean isWhitelisted();

	void setWhitelisted(boolean value);

	boolean hasPlayedBefore();

	Player getPlayer();

	/**
	 * Op status of a Stored lives only in the static ops set, shared by every Server in the JVM,
	 * and nothing here writes it to disk as CraftBukkit does.
	 */
	final class Stored implements OfflinePlayer {
		private static final java.util.Set<UUID> ops = java.util.concurrent.ConcurrentHashMap.newKeySet();
		private final UUID id;
		private final String name;

		public Stored(UUID id, String name) {
			this.id = id;
			this.name = name;
		}

		public static boolean isOp(UUID id) {
			return ops.contains(id);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public UUID getUniqueId() {
			return id;
		}

		@Override
		public boolean isOnline() {
			return Bukkit.getPlayer(id) != null;
		}

		@Override
		public boolean isOp() {
			return ops.contains(id);
		}

		@Override
		public void setOp(boolean value) {
			if (value)
				ops.add(id);
			else
				ops.remove(id);
			Player p = Bukkit.getPlayer(id);
			if (p != null)
				p.setOp(value);
		}

		@Override
		public boolean isWhitelisted() {
			return Bukkit.getServer().whitelist().contains(id);
		}

		@Override
		public void setWhitelisted(boolean value) {
			if (value)
				Bukkit.getServer().whitelist().add(id);
			else
				Bukkit.getServer().whitelist().remove(id);
		}

		@Override
		public boolean hasPlayedBefore() {
			return Bukkit.getServer().getSeenName(id) != null;
		}

		@Override
		public Player getPlayer() {
			return Bukkit.getPlayer(id);
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof OfflinePlayer && ((OfflinePlayer) o).getUniqueId().equals(id);
		}

		@Override
		public int hashCode() {
			return id.hashCode();
		}
	}
}
