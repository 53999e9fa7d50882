/* Stand-in for the Bukkit API class of the same name: only the members the project calls. */
package org.bukkit.event;

public abstract class Event {
	private final boolean async;

	public Event() {
		this(false);
	}

	public Event(boolean isAsync) {
		async = isAsync;
	}

	public abstract HandlerList getHandlers();

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public final boolean isAsynchronous() {
		return async;
	}

	public enum Result {
		DENY, DEFAULT, ALLOW
	}
}
