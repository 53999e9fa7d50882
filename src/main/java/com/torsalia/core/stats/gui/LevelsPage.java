package com.torsalia.core.stats.gui;

import com.torsalia.core.account.Client;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.stats.gui.buttons.LevelButton;
import com.torsalia.core.stats.rank.LevelRank;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Lists every level up to the highest rank, colouring levels below the target's current level as
 * achieved.
 */
public class LevelsPage extends InventoryGUIPage {
	
	public LevelsPage(StatsGUI gui) {
		super(gui, 270, "Levels");
	}
	
	public void buildPage() {
		// Off the main thread, where an offline target's UUID can be looked up, as AchievementPage does.
		Bukkit.getScheduler().runTaskAsynchronously(_gui.getPlugin(), new Runnable() {
			public void run() {
				Client client = ((StatsGUI)_gui).getManager().getClient(((StatsGUI)_gui).getTarget());

				// Target is not online: load the client by name, and its level from the database
				if(client == null) {
					client = new Client(((StatsGUI)_gui).getTarget());
					((StatsGUI)_gui).getManager().loadClientFromName(client, ((StatsGUI)_gui).getTarget());
				}
				if(client.getPlayer() == null) {
					((StatsGUI)_gui).getManager().getDatabase().fetchLevelRankData(client);
				}

				// The loop bound is the highest rank's formatted text with colour codes stripped,
				// parsed as an int; a non-numeric text throws NumberFormatException.
				for(int i = 0; i < Integer.parseInt(ChatColor.stripColor(LevelRank.getHighestRank().getFormatted())); i++) {
					// Skips slots 0, 45 and 53 by moving one forward; this also advances the loop
					// counter for that level.
					if(i % 45 == 0 || i % 53 == 0) i++;

					// Levels below the target's current level are shown as achieved
					addButton(i, new LevelButton(LevelsPage.this, i, Integer.parseInt(ChatColor.stripColor(client.getLevelRank().getFormatted())) > i));
				}
			}
		});
	}
}
