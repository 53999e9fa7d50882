/*
 * Menu button for one pref, shown as a chosen material or a player head, whose name colour or lore
 * reflects the enabled state captured at construction. A click sends that captured state to
 * PrefsGUI.togglePref, which flips and stores it, and then asks the page to rebuild. Buttons for
 * gadgets and authy do nothing when clicked.
 */
package com.torsalia.core.prefs.gui.button;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.prefs.gui.PrefsGUI;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class ItemToggler extends InventoryGUIButton {

	private String _pref;
	/**
	 * A snapshot from construction, not a live value; togglePref inverts it, so without a rebuild
	 * a second click would send the same state again.
	 */
	private boolean _enabled;
	private InventoryGUIPage _page;
	private PrefsGUI _gui;
	
	public ItemToggler(InventoryGUIPage page, PrefsGUI gui, boolean enabled, String title, String description, Material material, String pref) 
	{
		super(page, new ItemStackBuilder(material).setName(enabled ? ChatColor.GREEN + title : ChatColor.RED + title).setLore(ChatColor.GRAY + description).build());
		_pref = pref;
		_enabled = enabled;
		_gui = gui;
		_page = page;
	}
	
	public ItemToggler(InventoryGUIPage page, PrefsGUI gui, boolean enabled, String title, String[] description, Material material, String pref) 
	{
		super(page, new ItemStackBuilder(material).setName(enabled ? ChatColor.GREEN + title : ChatColor.RED + title).setLore(getFullArray(description, enabled)).build());
		_pref = pref;
		_enabled = enabled;
		_gui = gui;
		_page = page;
	}
	
	public ItemToggler(InventoryGUIPage page, PrefsGUI gui, boolean enabled, String title, String description, String skullOwner, String pref) 
	{
		// Head variant: the title is always aqua and bold, and the state appears only as the first
		// lore line, followed by a blank line and the description in white.
		super(page, new ItemStackBuilder(Material.SKULL_ITEM, 1, (byte) 3).setSkullOwner(skullOwner).setName(ChatColor.AQUA + "" + ChatColor.BOLD + title).setLore(enabled ? ChatColor.GREEN + "Enabled" : ChatColor.RED + "Disabled", "", ChatColor.WHITE + description).build());
		_pref = pref;
		_enabled = enabled;
		_gui = gui;
		_page = page;
	}

	@Override
	public void clicked(Player player, ClickType type) 
	{
		if (_pref == "gadgets" || _pref == "authy") {
			return;
		} else {
			_gui.togglePref(player.getUniqueId().toString(), _pref, _enabled);
			_page.buildPage();
		}
	}

	/**
	 * Lore is a status line, a blank line, then each description line in white; enabled with
	 * {"A","B"} gives four lines, and an empty array gives two.
	 */
	public static String[] getFullArray(String [] desc, boolean enabled)
	{
		
		List<String> list = new ArrayList<String>();
		list.add(enabled ? ChatColor.GREEN + "Enabled" : ChatColor.RED + "Disabled");
		list.add("");
		for(String line : desc)
		{
			list.add(ChatColor.WHITE + line);	
			
		}
		return list.toArray(new String[list.size()]);
	}
	
	

}
