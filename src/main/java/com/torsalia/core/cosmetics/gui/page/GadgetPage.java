/*
 * A 54-slot gadgets page with a back button in slot 4 and one exploding sheep toggle in slot 19,
 * built for the player stored on the GUI.
 */
package com.torsalia.core.cosmetics.gui.page;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.gui.CosmeticsGUI;
import com.torsalia.core.cosmetics.gui.button.BackButton;
import com.torsalia.core.cosmetics.gui.button.CosmeticButton;
import com.torsalia.core.inventorygui.InventoryGUI;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.utils.UtilPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class GadgetPage extends InventoryGUIPage
{
	private CosmeticsManager _manager;
	private CosmeticsGUI _gui;
	
	public GadgetPage(InventoryGUI gui, CosmeticsManager manager)
	{
		super(gui, 54, "Gadgets");
		_manager = manager;
		// The constructor takes the general GUI type but casts it, so it must be given a
		// CosmeticsGUI or a ClassCastException is thrown here; the cast is what gives access to
		// its player field.
		_gui = (CosmeticsGUI)gui;
	}
	
	public void buildPage()
	{
		// Build the buttons in a scheduled task on the main thread
		Bukkit.getScheduler().runTask(UtilPlugin.getPlugin(), new Runnable()
		{
			public void run()
			{
				addButton(4, new BackButton(GadgetPage.this));
				addButton(19, new CosmeticButton(GadgetPage.this, _gui.player, _manager, CosmeticType.EXPLODING_SHEEP, Material.WOOL, "Exploding Sheep", new String[] {"I have no idea what to write here"}));
			}
		});
	}
}
