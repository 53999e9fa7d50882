/* Stand-in for the Bukkit API enum of the same name. */
package org.bukkit.block.banner;

public enum PatternType {
	BASE, STRIPE_BOTTOM, STRIPE_TOP, STRIPE_LEFT, STRIPE_RIGHT, CROSS, BORDER
}
