/*
 * The top-level cosmetics menu: four category buttons, each an anonymous button whose click opens
 * another page of the same GUI by index.
 */
package com.torsalia.core.cosmetics.gui.page;

import com.torsalia.core.cosmetics.gui.CosmeticsGUI;
import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.utils.C;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class MainPage extends InventoryGUIPage
{
	private CosmeticsGUI _gui;
	
	public MainPage(CosmeticsGUI gui)
	{
		super(gui, 54, "Cosmetics Menu");
		_gui = gui;
	}
	
	/**
	 * Unlike the category pages, these buttons are added directly in the calling thread. The
	 * indexes must match the order the GUI holds its pages: Gadgets in slot 19 opens 1, Particles
	 * in 21 opens 2, Costumes in 23 opens 3 and Pets in 25 opens 4.
	 */
	public void buildPage()
	{
		addButton(25, new InventoryGUIButton(this, new ItemStackBuilder(Material.MONSTER_EGG).setName(C.AQUA + C.BOLD + "Pets").build())
		{
			public void clicked(Player player, ClickType type)
			{
				_gui.openPage(4);
			}
		});
		addButton(21, new InventoryGUIButton(this, new ItemStackBuilder(Material.BLAZE_POWDER).setName(C.AQUA + C.BOLD + "Particles").build())
		{
			public void clicked(Player player, ClickType type)
			{
				_gui.openPage(2);
			}
		});
		addButton(23, new InventoryGUIButton(this, new ItemStackBuilder(Material.GOLD_CHESTPLATE).setName(C.AQUA + C.BOLD + "Costumes").build())
		{
			public void clicked(Player player, ClickType type)
			{
				_gui.openPage(3);
			}
		});
		addButton(19, new InventoryGUIButton(this, new ItemStackBuilder(Material.WOOL).setName(C.AQUA + C.BOLD + "Gadgets").build())
		{
			public void clicked(Player player, ClickType type)
			{
				_gui.openPage(1);
			}
		});
	}
}
