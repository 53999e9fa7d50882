/* Stand-in for the Bukkit API enum of the same name: the biome of a block column. */
package org.bukkit.block;

public enum Biome {
	PLAINS
}
