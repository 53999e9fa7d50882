/* Stand-in for the Bukkit API event of the same name. */
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * A player's right-click on an entity, which handlers may cancel.
 */
public class PlayerInteractEntityEvent extends PlayerEvent implements org.bukkit.event.Cancellable {
	private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();
	private boolean cancelled;
	private Entity rightClicked;

	public PlayerInteractEntityEvent(Player player, Entity rightClicked) {
		super(player);
		this.rightClicked = rightClicked;
	}

	public Entity getRightClicked() {
		return rightClicked;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public org.bukkit.event.HandlerList getHandlers() {
		return handlers;
	}

	public static org.bukkit.event.HandlerList getHandlerList() {
		return handlers;
	}
}
