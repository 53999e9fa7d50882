/*
 * The main page's entry to the levels view: an experience bottle titled Levels, whose lore
 * promises previous levels and awards. Clicking it switches the GUI to a fixed page index.
 */
package com.torsalia.core.stats.gui.buttons;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.stats.gui.MainStatsPage;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class LevelsButton extends InventoryGUIButton {

	/**
	 * Accepts only a MainStatsPage, so this button can only be placed on the main page.
	 */
	public LevelsButton(MainStatsPage page) {
		super(page, new ItemStackBuilder(Material.EXP_BOTTLE,1).setName(ChatColor.GREEN + "" + ChatColor.BOLD.toString() + "Levels").setLore(ChatColor.GRAY + "View this player's previous levels and awards.").build());
	}

	/**
	 * Opens page 10, where StatsGUI adds the levels page after its five sub-pages.
	 */
	public void clicked(Player player, ClickType type) {
		_page.getGUI().openPage(10);
	}
	
}
