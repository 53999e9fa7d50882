/*
 * A bed-shaped button labelled "<- Back" in red; like the sign back button, any click from any
 * player opens the owning GUI's page at index 0, whatever the click type.
 */
package com.torsalia.core.cosmetics.gui.button;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.utils.C;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class MainMenuButton extends InventoryGUIButton
{
	public MainMenuButton(InventoryGUIPage page)
	{
		super(page, new ItemStackBuilder(Material.BED)
				.setName(C.RED + C.BOLD + "<- Back")
				.build());
	}
	
	public void clicked(Player player, ClickType type)
	{
		_page.getGUI().openPage(0);
	}
}
