/* Stand-in for the Bukkit API event of the same name. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Command text that handlers may rewrite with setMessage or cancel.
 */
public class PlayerCommandPreprocessEvent extends PlayerEvent implements org.bukkit.event.Cancellable {
	private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();
	private boolean cancelled;
	private String message;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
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
