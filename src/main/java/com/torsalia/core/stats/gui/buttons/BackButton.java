/*
 * A sign labelled Previous Page that opens page 0, the main stats page, on any page it sits on,
 * rather than returning to the page the viewer came from.
 */
package com.torsalia.core.stats.gui.buttons;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class BackButton extends InventoryGUIButton {

	public BackButton(InventoryGUIPage page) {
		super(page, new ItemStackBuilder(Material.SIGN).setName(ChatColor.WHITE + "Previous Page").build());
	}

	public void clicked(Player player, ClickType type) {
		_page.getGUI().openPage(0);
	}
}
