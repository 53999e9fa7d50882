/*
 * Sea lantern button titled Staff Prefs that reaches the GUI through its PrefsPage and opens page
 * 1 on any click type; PrefsGUI.buildPages adds ExtraPerksPage second.
 */
package com.torsalia.core.prefs.gui.button;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.prefs.gui.page.PrefsPage;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class ExtraPerksButton extends InventoryGUIButton{

	private PrefsPage _page;
	
	public ExtraPerksButton(PrefsPage page) 
	{
		super(page, new ItemStackBuilder(Material.SEA_LANTERN).setName(ChatColor.AQUA + "Staff Prefs").setLore(ChatColor.WHITE + "Your rank grants you these prefs").build());
		_page = page;
	}

	@Override
	public void clicked(Player player, ClickType type) 
	{
		_page.getGUI().openPage(1);
	}

}
