/* Stand-in for the Bukkit API event of the same name. */
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;

/**
 * Chat message with mutable recipients and a format checked by String.format.
 */
public class AsyncPlayerChatEvent extends PlayerEvent implements org.bukkit.event.Cancellable {
	private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();
	private boolean cancelled;
	private String message;
	private Set<Player> recipients;

	public AsyncPlayerChatEvent(boolean async, Player player, String message, Set<Player> recipients) {
		super(player, async);
		this.message = message;
		this.recipients = recipients;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	private String format = "<%1$s> %2$s";

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		String.format(format, "name", "message");
		this.format = format;
	}

	@Override
	public org.bukkit.event.HandlerList getHandlers() {
		return handlers;
	}

	public static org.bukkit.event.HandlerList getHandlerList() {
		return handlers;
	}
}
