/*
 * Repeats a task on the server thread every duration ticks, starting with no delay.
 */
package com.torsalia.core.utils;

import org.bukkit.Bukkit;

public class UtilScheduler {

	public static void scheduleSyncRepeatingTask(Runnable run, long duration) {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(UtilPlugin.getPlugin(), run, 0, duration);
	}
	
}
