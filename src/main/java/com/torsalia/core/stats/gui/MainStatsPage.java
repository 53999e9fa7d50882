/*
 * Lays out the stats menu's landing page: a 54-slot inventory titled with the target's name,
 * holding the target's head, a levels button and four buttons that each open one achievement page.
 * The buttons are added in a task scheduled on the server's main thread. Each achievements button
 * carries the page index it opens, so those indices must match the order in which StatsGUI adds
 * its pages.
 */
package com.torsalia.core.stats.gui;

import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.stats.gui.buttons.AchievementsButton;
import com.torsalia.core.stats.gui.buttons.LevelsButton;
import com.torsalia.core.stats.gui.buttons.PlayerHeadButton;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class MainStatsPage extends InventoryGUIPage {

	public MainStatsPage(StatsGUI gui) {
		super(gui, 54, gui.getTarget() + "'s Stats");
	}

	/**
	 * Casts back to StatsGUI, which the constructor's parameter guarantees; the head button uses
	 * it to read the target's name.
	 */
	public StatsGUI getGUI() {
		return (StatsGUI) _gui;
	}
	
	public void buildPage() {
		Bukkit.getScheduler().runTask(_gui.getPlugin(), new Runnable() {
			public void run() {
				addButton(4, new PlayerHeadButton(MainStatsPage.this));
				addButton(7, new LevelsButton(MainStatsPage.this));

				// Index 1 is the first page added after the main page, which takes index 0.
				addButton(8, new AchievementsButton(MainStatsPage.this, new ItemStackBuilder(Material.BOOK, 1).setName(ChatColor.GREEN + "" + ChatColor.BOLD.toString() + "General Achievements"), 1));

				addButton(10, new AchievementsButton(MainStatsPage.this, new ItemStackBuilder(Material.SKULL_ITEM, 1, (byte)2).setName(ChatColor.GREEN + "" + ChatColor.BOLD.toString() + "MineZ"), 2));
				addButton(13, new AchievementsButton(MainStatsPage.this, new ItemStackBuilder(Material.BLAZE_POWDER, 1).setName(ChatColor.GREEN + "" + ChatColor.BOLD.toString() + "Search And Destroy"), 3));
				addButton(16, new AchievementsButton(MainStatsPage.this, new ItemStackBuilder(Material.EYE_OF_ENDER, 1).setName(ChatColor.GREEN + "" + ChatColor.BOLD.toString() + "SkyWars"), 4));
				
			}
		});
	}
}
