package com.torsalia.core.updater;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by the Updater on the main thread each time an UpdateType's period elapses. The Updater
 * reuses one instance, changing only its type.
 */
public class UpdateEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private UpdateType type;

	public UpdateEvent(UpdateType type) {
		this.type = type;
	}

	public UpdateType getType() {
		return type;
	}

	/**
	 * Listeners must not keep the event and expect its type to stay, since the next firing changes
	 * it.
	 */
	public void setType(UpdateType type) {
		this.type = type;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
