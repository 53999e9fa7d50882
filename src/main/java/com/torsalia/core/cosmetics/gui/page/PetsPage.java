/*
 * The pets page is smaller than the others at 27 slots, three rows, with a back button in slot 4
 * of the top row and six pet toggles in slots 19 to 24 of the bottom row.
 */
package com.torsalia.core.cosmetics.gui.page;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.gui.CosmeticsGUI;
import com.torsalia.core.cosmetics.gui.button.BackButton;
import com.torsalia.core.cosmetics.gui.button.CosmeticButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class PetsPage extends InventoryGUIPage
{
	private CosmeticsManager _manager;
	private CosmeticsGUI _gui;
	
	public PetsPage(CosmeticsGUI gui, CosmeticsManager manager)
	{
		// With this size only slot indexes 0 to 26 exist, so any slot added to this page must stay
		// in that range.
		super(gui, 27, C.GOLD + "Pets");
		_manager = manager;
		_gui = gui;
	}
	
	public void buildPage()
	{
		// Build the buttons in a scheduled task on the main thread
		Bukkit.getScheduler().runTask(UtilPlugin.getPlugin(), new Runnable()
		{
			// Each CosmeticButton constructor asks the backend client for ownership twice, once
			// for the icon and once for the stored unlocked flag, so the six pets here mean twelve
			// ownership lookups on every build.
			public void run()
			{
				addButton(4, new BackButton(PetsPage.this));
				addButton(19, new CosmeticButton(PetsPage.this, _gui.player, _manager, CosmeticType.GOLEM, Material.IRON_BLOCK, "Golem", new String[] {"Built of Iron & Pumpkins.", "Comes to life with magic powers."}));
				addButton(20, new CosmeticButton(PetsPage.this, _gui.player, _manager, CosmeticType.CAT, Material.WOOD, "Ocelot", new String[] {"Meow Meow, Purr.", "Fluffy animal."}));
				addButton(21, new CosmeticButton(PetsPage.this, _gui.player, _manager, CosmeticType.BABY_SLIME, Material.SLIME_BALL, "Baby Slime", new String[] {"Such slimyness, such cuteness.", "The WOW factor."}));
				addButton(22, new CosmeticButton(PetsPage.this, _gui.player, _manager, CosmeticType.BABY_WITHER, Material.SOUL_SAND, "Baby Wither", new String[] {"Awww... *explodes*"}));
				addButton(23, new CosmeticButton(PetsPage.this, _gui.player, _manager, CosmeticType.SKELETON_HORSE, Material.SKULL_ITEM, "Skeleton Horse", new String[] {"Bones stuck onto it's body.", "It has no soul..."}));
				addButton(24, new CosmeticButton(PetsPage.this, _gui.player, _manager, CosmeticType.NYAN_SHEEP, Material.WOOL, "Nyan Sheep", new String[] {"Rainbows, and it can fly!"}));
			}
		});
	}
}
