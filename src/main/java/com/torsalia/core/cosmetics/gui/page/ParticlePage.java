/*
 * The particle effects page: a back button in slot 4 and eight cosmetic toggles in slots 19 to 25
 * and then 28, each showing its own icon and lore only if the player owns that cosmetic.
 */
package com.torsalia.core.cosmetics.gui.page;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.gui.CosmeticsGUI;
import com.torsalia.core.cosmetics.gui.button.BackButton;
import com.torsalia.core.cosmetics.gui.button.CosmeticButton;
import com.torsalia.core.inventorygui.InventoryGUI;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class ParticlePage extends InventoryGUIPage
{
	private CosmeticsManager _manager;
	private CosmeticsGUI _gui;
	
	public ParticlePage(InventoryGUI gui, CosmeticsManager manager)
	{
		super(gui, 54, C.GOLD + "Particle Effects");
		// The cast requires a CosmeticsGUI, whose player decides each icon through ownership and
		// active state.
		_gui = (CosmeticsGUI)gui;
		_manager = manager;
	}
	
	public void buildPage()
	{
		// Build the buttons in a scheduled task on the main thread
		Bukkit.getScheduler().runTask(UtilPlugin.getPlugin(), new Runnable()
		{
			// Slots 19 through 25 fill one row of the nine-wide grid; slot 28 starts the next row,
			// one column in from the left edge, just as 19 does.
			public void run()
			{
				addButton(4, new BackButton(ParticlePage.this));
				// The string array is passed as lore, but it is only shown for owned cosmetics;
				// unowned ones all show the shared locked item instead.
				addButton(19, new CosmeticButton(ParticlePage.this, _gui.player, _manager, CosmeticType.BUTTERFLY_WINGS, Material.ELYTRA, "Butterfly Wings", new String[] {"Soar through the skies!", "Well... Not really."}));
				addButton(20, new CosmeticButton(ParticlePage.this, _gui.player, _manager, CosmeticType.END_VORTEX, Material.ENDER_PEARL, "End Vortex", new String[] {"//todo remove"}));
				addButton(21, new CosmeticButton(ParticlePage.this, _gui.player, _manager, CosmeticType.FLOWER, Material.YELLOW_FLOWER, "Flower", new String[] {"//todo remove"}));
				addButton(22, new CosmeticButton(ParticlePage.this, _gui.player, _manager, CosmeticType.CLOUD_WALK, Material.WOOL, "Clould Walk", new String[] {"Walk on the clouds using this *godly* particle.", "(heh, get it?)"}));
				addButton(23, new CosmeticButton(ParticlePage.this, _gui.player, _manager, CosmeticType.VOLCANO, Material.LAVA_BUCKET, "Volcano Head", new String[] {"It's like a volcano, but on your head."}));
				// The displayed title need not match the enum constant; the toggle message uses
				// this title, not the constant's name.
				addButton(24, new CosmeticButton(ParticlePage.this, _gui.player, _manager, CosmeticType.USA_PARTICLE, Material.WORKBENCH, "Pepsi", new String[] {"Do you love Pepsi?", "I know I do."}));
				addButton(25, new CosmeticButton(ParticlePage.this, _gui.player, _manager, CosmeticType.LOVE_PARTICLE, Material.REDSTONE, "Love", new String[] {"Love is in the air!"}));
				addButton(28, new CosmeticButton(ParticlePage.this, _gui.player, _manager, CosmeticType.RAINBOW_PARTICLE, Material.GLASS, "Rainbow", new String[] {"The rainbow is real. 7 colors."}));
			}
		});
	}
}
