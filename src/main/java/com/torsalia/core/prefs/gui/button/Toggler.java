/*
 * Dye-based pref switch whose item data value and name colour follow the enabled state captured at
 * construction, with lore telling the player whether a click will enable or disable. A click hands
 * that state to PrefsGUI.togglePref to be inverted and saved, then rebuilds the page. Switches for
 * gadgets and authy ignore clicks.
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

public class Toggler extends InventoryGUIButton {

	private String _pref;
	private boolean _enabled;
	private InventoryGUIPage _page;
	private PrefsGUI _gui;
	
	public Toggler(InventoryGUIPage page, PrefsGUI gui, boolean enabled, String title, String description, String pref) 
	{
		// Data value 10 when enabled and 8 when disabled; only that value, the name colour and the
		// click hint change with the state.
		super(page, new ItemStackBuilder(Material.INK_SACK, 1, enabled ? (byte) 10 : (byte) 8).setName(enabled ? ChatColor.GREEN + title : ChatColor.RED + title).setLore(enabled ? ChatColor.GRAY + "Click to disable!" : ChatColor.GRAY + "Click to enable!").build());
		_pref = pref;
		_enabled = enabled;
		_page = page;
		_gui = gui;
	}
	
	public Toggler(InventoryGUIPage page, PrefsGUI gui, boolean enabled, String title, String[] description, String pref) 
	{
		super(page, new ItemStackBuilder(Material.INK_SACK, 1, enabled ? (byte) 10 : (byte) 8).setName(enabled ? ChatColor.GREEN + title : ChatColor.RED + title).setLore(enabled ? ChatColor.GRAY + "Click to disable!" : ChatColor.GRAY + "Click to enable!").build());
		_pref = pref;
		_enabled = enabled;
		_page = page;
		_gui = gui;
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
	 * Returns a status line, a blank line, then each description line in white, so n lines in give
	 * n+2 out; disabled with one line gives three entries.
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
