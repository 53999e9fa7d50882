/* Stand-in for the Bukkit API event of the same name. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent implements org.bukkit.event.Cancellable {
	private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();
	private boolean cancelled;
	private String reason;
	private String leaveMessage;

	public PlayerKickEvent(Player player, String reason, String leaveMessage) {
		super(player);
		this.reason = reason;
		this.leaveMessage = leaveMessage;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getLeaveMessage() {
		return leaveMessage;
	}

	public void setLeaveMessage(String leaveMessage) {
		this.leaveMessage = leaveMessage;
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
