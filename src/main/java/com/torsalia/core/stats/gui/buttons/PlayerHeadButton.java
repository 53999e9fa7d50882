/*
 * A player head named in aqua after the target, with its skull owner set to the target's name. It
 * only labels the main page and does nothing when clicked.
 */
package com.torsalia.core.stats.gui.buttons;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.stats.gui.MainStatsPage;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class PlayerHeadButton extends InventoryGUIButton {

	public PlayerHeadButton(MainStatsPage page) {
		super(page, new ItemStackBuilder(Material.SKULL_ITEM, 1, (byte) 3).setName(ChatColor.AQUA + page.getGUI().getTarget()).setSkullOwner(page.getGUI().getTarget()).build());
	}

	public void clicked(Player player, ClickType type) {
		
	}
}
