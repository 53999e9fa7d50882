/*
 * Single page of the league-rank GUI, holding the rank it was built for.
 */
package com.torsalia.core.stats.rank.gui;

import com.torsalia.core.inventorygui.InventoryGUI;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.stats.rank.LevelRank;

import org.bukkit.Bukkit;

public class LeagueRankPage extends InventoryGUIPage {

	private LevelRank rank;
	
	public LeagueRankPage(InventoryGUI gui, LevelRank rank) {
		// 9*6 gives 54 slots, six rows of nine, the size of a large chest inventory.
		super(gui, 9*6, "League Ranks");
		this.rank = rank;
	}

	@Override
	public void buildPage() {
		Bukkit.getScheduler().runTask(_gui.getPlugin(), new Runnable() {
			@Override
			public void run() { }
		});
	}


}
