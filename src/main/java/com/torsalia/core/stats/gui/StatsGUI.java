/*
 * Ties one viewing player to the named target whose stats are shown, and gives its pages the
 * client and achievement managers they load the target's data from. Pages reach these by casting
 * their GUI to this class, so every page added here is built with this GUI. Buttons that open a
 * page by index depend on buildPages' task having already run.
 */
package com.torsalia.core.stats.gui;

import com.torsalia.core.account.ClientManager;
import com.torsalia.core.inventorygui.InventoryGUI;
import com.torsalia.core.stats.achievement.AchievementManager;
import com.torsalia.core.stats.achievement.AchievementType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class StatsGUI extends InventoryGUI {
	/**
	 * The target's player name, not a UUID; pages look the client up by it, and load it by name
	 * when the target is offline.
	 */
	private String target;
	private ClientManager manager;
	
	/**
	 * Public so that achievement pages can reach the achievement database directly through it.
	 */
	public AchievementManager ACHIEVEMENT_MANAGER;

	public StatsGUI(Player player, JavaPlugin plugin, String target, ClientManager manager, AchievementManager ach) {
		super(player, plugin);
		this.target = target;
		this.manager = manager;
		this.ACHIEVEMENT_MANAGER = ach;
	}

	public ClientManager getManager() {return manager;}
	public String getTarget() {return target;}

	/**
	 * Pages are added on the next tick; index 0 is the main page, 1 to 4 the General, MineZ,
	 * Search And Destroy and SkyWars achievements, then the levels page, whose five sub-pages are
	 * added before it (5 to 9), so it sits at 10.
	 */
	public void buildPages() {
		Bukkit.getScheduler().runTask(_plugin, new Runnable() {
			public void run() {
				// Added first, so it takes index 0, which BackButton returns to.
				addPage(new MainStatsPage(StatsGUI.this));
				addPage(new AchievementPage(StatsGUI.this, "General", new ItemStack(Material.GRASS, 1), new ItemStack(Material.ENDER_PEARL, 1)));
				addPage(new AchievementPage(StatsGUI.this, "MineZ", new ItemStack(Material.GRASS, 1), new ItemStack(Material.ENDER_PEARL, 1)));
				addPage(new AchievementPage(StatsGUI.this, "Search And Destroy", new ItemStack(Material.GRASS, 1), new ItemStack(Material.ENDER_PEARL, 1)));
				// Only this page is given achievement types; the three pages above pass none, so
				// their loops add nothing beyond the back button.
				addPage(new AchievementPage(StatsGUI.this, "SkyWars", new ItemStack(Material.GRASS, 1), new ItemStack(Material.ENDER_PEARL, 1), AchievementType.SKW_WIN_50_GAMES, AchievementType.SKW_WIN_100_GAMES, AchievementType.SKW_WIN_500_GAMES, AchievementType.SKW_WIN_1000_GAMES, AchievementType.SKW_KILL_15_PLAYERS, AchievementType.SKW_KILL_50_PLAYERS, AchievementType.SKW_KILL_100_PLAYERS, AchievementType.SKW_KILL_1000_PLAYERS, AchievementType.SKW_KILL_5000_PLAYERS));
				addPage(new LevelsPage(StatsGUI.this));
			}
		});
	}
}
