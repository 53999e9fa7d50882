/*
 * Sign button labelled Back in red that, on any click type, reopens page 0 of the PrefsGUI it was
 * given, whichever page it sits on.
 */
package com.torsalia.core.prefs.gui.button;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.prefs.gui.PrefsGUI;
import com.torsalia.core.utils.C;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class BackButton extends InventoryGUIButton{

	PrefsGUI _gui;
	public BackButton(InventoryGUIPage page, PrefsGUI gui) 
	{
		super(page, new ItemStackBuilder(Material.SIGN).setName(C.RED + "Back").build());
		this._gui = gui;
	}

	@Override
	public void clicked(Player player, ClickType type) 
	{
		_gui.openPage(0);
	}

}
