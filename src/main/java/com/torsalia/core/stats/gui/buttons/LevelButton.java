/*
 * A tile for one level number, green when that level is achieved and red otherwise. Clicking it
 * only plays the level-up sound to the player who clicked.
 */
package com.torsalia.core.stats.gui.buttons;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class LevelButton extends InventoryGUIButton {

	public LevelButton(InventoryGUIPage page, int level, boolean achieved) {
		super(page, new ItemStackBuilder(Material.EXP_BOTTLE,1).setName(achieved ? ChatColor.GREEN.toString() + level : ChatColor.RED.toString() + level).build());
	}

	public void clicked(Player player, ClickType type) {
		// Plays at the clicking player's own location with volume and pitch of 1, and only that
		// player hears it.
		player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
	}
	
}
