/*
 * Manages one static BossBar shared by every caller on the server. The first broadcast creates it,
 * and later calls reuse it and add players who are not yet on it. stopBroadcasting removes the
 * online players and drops the reference, so the next broadcast builds a fresh bar.
 */
package com.torsalia.core.utils;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public final class UtilBossBar
{

	/**
	 * Null means no bar is active; every setter below does nothing while it is null.
	 */
	private static BossBar bossbar;

	public static void broadcastBossBar(String title, BarColor color, BarStyle style, double percent)
	{
		// Passes update true, so title, progress, color and style are reapplied once for each
		// online player.
		Bukkit.getOnlinePlayers().forEach(player -> broadcastBossBar(title, color, style, percent, player, true));
	}

	public static void broadcastBossBar(String title, BarColor color, BarStyle style, double percent, Player player)
	{
		if (bossbar == null)
		{
			bossbar = Bukkit.createBossBar(title, color, style, new BarFlag[0]);
			bossbar.setProgress(percent);
			bossbar.addPlayer(player);
		}
		else
		{
			// When the bar already exists, only the title changes here; color, style and percent
			// are ignored unless the six-argument overload applies them.
			bossbar.setTitle(title);
			if (!bossbar.getPlayers().contains(player))
			{
				bossbar.addPlayer(player);
			}
		}
	}

	public static void setTitle(String title)
	{
		if (bossbar != null)
		{
			bossbar.setTitle(title);
		}
	}

	public static void broadcastBossBar(String title, BarColor color, BarStyle style, double percent, Player player, boolean update)
	{
		broadcastBossBar(title, color, style, percent, player);

		if (bossbar != null && update)
		{
			bossbar.setTitle(title);
			// Bukkit's setProgress takes a fraction from 0.0 to 1.0, so 0.5 means half full.
			bossbar.setProgress(percent);
			bossbar.setColor(color);
			bossbar.setStyle(style);
		}
	}

	public static void addPlayer(Player player)
	{
		if (bossbar != null)
		{
			bossbar.addPlayer(player);
		}
	}

	public static void setPercent(double percent)
	{
		if (bossbar != null)
		{
			bossbar.setProgress(percent);
		}
	}

	public static void stopBroadcasting()
	{
		if (bossbar == null)
		{
			return;
		}
		for (Player online : Bukkit.getOnlinePlayers())
		{
			bossbar.removePlayer(online);
		}
		// Clearing the field lets the next broadcast create a new bar.
		bossbar = null;
	}

}
