/* Stand-in for the Bukkit API enum of the same name. */
package org.bukkit;

public enum Effect {
	COLOURED_DUST, HAPPY_VILLAGER, HEART, STEP_SOUND, SMOKE, MOBSPAWNER_FLAMES
}
