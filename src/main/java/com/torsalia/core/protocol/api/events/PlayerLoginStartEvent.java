/*
 * Carries the address and requested name from a login start to handlers. The deny message doubles
 * as the refusal flag, so isLoginDenied is true exactly when a non-null message was set, and the
 * firer kicks with that message.
 */
package com.torsalia.core.protocol.api.events;

import java.net.InetSocketAddress;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a client starts to log in, before the player object exists; denyLogin refuses it.
 */
public class PlayerLoginStartEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private final InetSocketAddress address;
	private final String name;
	private String denyLoginMessage;

	public PlayerLoginStartEvent(InetSocketAddress address, String name) {
		this.address = address;
		this.name = name;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public boolean isLoginDenied() {
		return denyLoginMessage != null;
	}

	public String getDenyLoginMessage() {
		return denyLoginMessage;
	}

	/**
	 * Passing null leaves the login allowed, undoing any earlier denial.
	 */
	public void denyLogin(String message) {
		denyLoginMessage = message;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
