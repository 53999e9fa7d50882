/* Stand-in for the Bukkit API enum of the same name. */
package org.bukkit.boss;

public enum BarColor {
	PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
}
