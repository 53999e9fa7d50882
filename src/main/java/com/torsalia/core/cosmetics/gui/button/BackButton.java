/*
 * A sign-shaped button labelled Back in aqua; any click, from any player and of any click type,
 * asks the owning page's GUI to open its page at index 0.
 */
package com.torsalia.core.cosmetics.gui.button;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.utils.C;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class BackButton extends InventoryGUIButton
{
	public BackButton(InventoryGUIPage page)
	{
		super(page, new ItemStackBuilder(Material.SIGN)
				.setName(C.AQUA + C.BOLD + "Back")
				.build());
	}
	
	public void clicked(Player player, ClickType type)
	{
		_page.getGUI().openPage(0);
	}
}
