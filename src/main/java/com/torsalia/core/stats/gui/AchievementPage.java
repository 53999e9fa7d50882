package com.torsalia.core.stats.gui;

import com.torsalia.core.account.Client;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.stats.achievement.AchievementType;
import com.torsalia.core.stats.gui.buttons.AchievementButton;
import com.torsalia.core.stats.gui.buttons.BackButton;
import com.torsalia.core.utils.UtilUUIDFetcher;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

/**
 * One page listing a fixed set of achievement types for a single game, each shown with the
 * achieved or not-achieved item.
 */
public class AchievementPage extends InventoryGUIPage {
	private AchievementType[] achievements;
	private ItemStack achieved, notAchieved;
	
	public AchievementPage(StatsGUI gui, String game, ItemStack achieved, ItemStack notAchieved, AchievementType... achievements) {
		super(gui, 54, game + " Achievements");
		this.achievements = achievements;
		this.achieved = achieved;
		this.notAchieved = notAchieved;
	}
	
	/**
	 * Runs off the main thread, where an offline target's UUID can be looked up, one tick later, so
	 * the buttons are added after this page's fields are set.
	 */
	public void buildPage() {
		Bukkit.getScheduler().runTaskLaterAsynchronously(_gui.getPlugin(), new Runnable() {
			public void run() {
				Client client = ((StatsGUI)_gui).getManager().getClient(((StatsGUI)_gui).getTarget());
				
				// Target is not online: load the client and its achievements by name
				if(client == null) {
					client = new Client(((StatsGUI)_gui).getTarget());
					((StatsGUI)_gui).getManager().loadClientFromName(client, ((StatsGUI)_gui).getTarget());
					client.setAchievements(((StatsGUI)_gui).ACHIEVEMENT_MANAGER.getDatabase().getAchievements(UtilUUIDFetcher.getUUIDFromName(client.getPlayerName()), ((StatsGUI)_gui).ACHIEVEMENT_MANAGER));
				}
				
				// An online client whose achievements have not been loaded yet is filled from the
				// database by UUID.
				if(client.getAchievements().size() == 0) {
					client.setAchievements(((StatsGUI)_gui).ACHIEVEMENT_MANAGER.getDatabase().getAchievements(client.getUUID(), ((StatsGUI)_gui).ACHIEVEMENT_MANAGER));
				}
				
				addButton(45, new BackButton(AchievementPage.this));
				
				// Slots start at 11 after the first increment, so the first row and the left
				// column stay empty.
				int i = 10;
				for(AchievementType type : achievements) {
					
					// Skip the border columns of the inventory
					if(i % 9 == 0) i += 2;
					
					i++;
					
					boolean has = client.hasAchievement(type);
					
					// Hidden rank achievements are shown as achieved to players holding the rank and left out for everyone else
					if(!has && type.isHidden() && type.getRank() != Rank.DEFAULT && client.getRank().hasRank(type.getRank())) {
						addButton(i, new AchievementButton(AchievementPage.this, achieved, notAchieved, true, type));
					}else if(!has && type.isHidden() && type.getRank() != Rank.DEFAULT && !client.getRank().hasRank(type.getRank())) {
						// Gives back the slot taken by the increment so the next achievement fills
						// it and no gap is left.
						i--;
					}else {
						addButton(i, new AchievementButton(AchievementPage.this, achieved, notAchieved, has, type));
					}
				}
			}
		}, 1);
	}
}
