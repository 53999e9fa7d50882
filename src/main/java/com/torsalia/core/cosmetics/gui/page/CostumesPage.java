/*
 * A 54-slot costumes page built for the GUI's player, with a back button in slot 4 and a
 * stormtrooper costume toggle in slot 19.
 */
package com.torsalia.core.cosmetics.gui.page;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.gui.CosmeticsGUI;
import com.torsalia.core.cosmetics.gui.button.BackButton;
import com.torsalia.core.cosmetics.gui.button.CosmeticButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.utils.UtilPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class CostumesPage extends InventoryGUIPage
{
	private CosmeticsManager _manager;
	private CosmeticsGUI _gui;
	
	public CostumesPage(CosmeticsGUI gui, CosmeticsManager manager)
	{
		super(gui, 54, "Costumes");
		_manager = manager;
		_gui = gui;
	}
	
	public void buildPage()
	{
		// Build the buttons in a scheduled task on the main thread
		Bukkit.getScheduler().runTask(UtilPlugin.getPlugin(), new Runnable()
		{
			public void run()
			{
				addButton(4, new BackButton(CostumesPage.this));
				addButton(19, new CosmeticButton(CostumesPage.this, _gui.player, _manager, CosmeticType.STORMTROOPER_COSTUME, Material.WOOL, "Stormtrooper Costume", new String[] {"Join the dark side!"}));
			}
		});
	}
}
