/*
 * Reports the server's ticks per second and JVM memory use to staff on command. It registers
 * itself for the plugin's update events and, on each SECOND event, measures the real time since
 * the previous one. The command only reads the values that the listener last stored.
 */
package com.torsalia.core.lag;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class LagCommand extends CommandBase implements Listener
{
	
	/**
	 * Starts at -1, so the first live reading, measured against a near-epoch time, comes out close
	 * to zero.
	 */
	private long _lastRun = -1;
	private int _count;
	
	private double _ticksPerSecond;
	private double _ticksPerSecondAverage;
	private long _lastAverage;
	
	public LagCommand(JavaPlugin plugin)
	{
		
		super(Rank.MOD, "", new Rank[]{}, "lag");
		
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args) 
	{
		
		long RAM_TOTAL = Runtime.getRuntime().totalMemory();
		long RAM_FREE = Runtime.getRuntime().freeMemory();
		
		long RAM_USED = RAM_TOTAL - RAM_FREE;
		// Measured against memory currently allocated to the JVM, not the maximum heap. Example:
		// 512 MB total and 128 MB free gives 75%.
		double RAM_USED_PERCENTAGE = (RAM_USED * 1d) / RAM_TOTAL * 100d;
		
		// The "%.00f" format prints no decimals, so 19.6 appears as 20.
		UtilMessage.sendMessage("Lag Meter", "TPS Live: " + UtilMessage.COLOR_HIGHLIGHT + String.format("%.00f", _ticksPerSecond), commandSender);
		UtilMessage.sendMessage("Lag Meter", "TPS Avg:  " + UtilMessage.COLOR_HIGHLIGHT + String.format("%.00f", _ticksPerSecondAverage), commandSender);
		UtilMessage.sendMessage("Lag Meter", "Mem Used: " + UtilMessage.COLOR_HIGHLIGHT + (int) RAM_USED_PERCENTAGE + "%", commandSender);
		
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) 
	{
		return new ArrayList<String>();
	}

	@EventHandler
	public void update(UpdateEvent event)
	{
		
		if (event.getType() != UpdateType.SECOND)
			return;
		
		long now = System.currentTimeMillis();
		// Scales the real interval to the nominal 20 ticks. Example: 1050 ms since the last event
		// gives 1000/1050 × 20 ≈ 19.05.
		_ticksPerSecond = ((1000D / (now - _lastRun)) * 20D);
		
		// Runs on counts 0, 30, 60 and so on, averaging over the last 30 SECOND events. Example:
		// 31500 ms for 30 events gives ≈ 19.05.
		if (_count % 30 == 0)
		{
			_ticksPerSecondAverage = ((30000D / (now - _lastAverage) * 20D));
			_lastAverage = now;
		}
		
		_lastRun = now;
		
		_count ++;
		
		
	}
	
}
