/* Stand-in for the Bukkit API enum of the same name: handlers run in this order. */
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
