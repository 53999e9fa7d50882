/* Stand-in for the Bukkit API event of the same name. */
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerLoginEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();
	private final InetAddress address;
	private Result result = Result.ALLOWED;
	private String message = "";

	public PlayerLoginEvent(Player player, InetAddress address) {
		super(player);
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}

	/**
	 * Always "localhost" in this stub, unlike Bukkit, which gives the hostname the player used to
	 * connect.
	 */
	public String getHostname() {
		return "localhost";
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return message;
	}

	public void setKickMessage(String message) {
		this.message = message;
	}

	public void allow() {
		result = Result.ALLOWED;
		message = "";
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public enum Result {
		ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER
	}
}
