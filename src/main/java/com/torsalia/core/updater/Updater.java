/*
 * Every server tick, fires one reused UpdateEvent once for each UpdateType whose elapsed() returns
 * true.
 */
package com.torsalia.core.updater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Updater implements Runnable
{
	
	UpdateEvent event = new UpdateEvent(UpdateType.values()[0]);

	public Updater(JavaPlugin plugin)
	{
		// Delay 0 and period 1 run the check every tick, and each new Updater registers another
		// such task.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, 0L, 1L);
	}
	
	@Override
	public void run()
	{
		
		for (UpdateType type : UpdateType.values())
		{
			if (type.elapsed())
			{
				event.setType(type);
				Bukkit.getServer().getPluginManager().callEvent(event);
			}
		}
		
	}
	
}
