/*
 * Inventory GUI that shows a single league-rank page for one player, passing the stored rank on to
 * that page.
 */
package com.torsalia.core.stats.rank.gui;

import com.torsalia.core.inventorygui.InventoryGUI;
import com.torsalia.core.stats.rank.LevelRank;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LeagueRankGUI extends InventoryGUI {

	private LevelRank rank;
	
	public LeagueRankGUI(Player player, JavaPlugin plugin, LevelRank rank) {
		super(player, plugin);
		this.rank = rank;
	}

	@Override
	public void buildPages() {
		// addPage runs in a scheduler task on the main thread on a later tick, not inside
		// buildPages itself.
		Bukkit.getScheduler().runTask(_plugin, new Runnable() {
		
			@Override
			public void run() {
				addPage(new LeagueRankPage(LeagueRankGUI.this, rank));
			}
		});
	}

}
