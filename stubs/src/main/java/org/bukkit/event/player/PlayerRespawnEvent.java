/* Stand-in for the Bukkit API event of the same name. */
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
	private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();
	private Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation) {
		super(player);
		this.respawnLocation = respawnLocation;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}

	public void setRespawnLocation(Location respawnLocation) {
		this.respawnLocation = respawnLocation;
	}

	@Override
	public org.bukkit.event.HandlerList getHandlers() {
		return handlers;
	}

	public static org.bukkit.event.HandlerList getHandlerList() {
		return handlers;
	}

	/**
	 * The flag is dropped here; Bukkit keeps it and reports it through isBedSpawn().
	 */
	public PlayerRespawnEvent(Player player, Location respawnLocation, boolean isBedSpawn) {
		this(player, respawnLocation);
	}
}
