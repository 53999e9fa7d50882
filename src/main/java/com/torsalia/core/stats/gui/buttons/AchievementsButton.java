/*
 * A button that opens a fixed page of its GUI by index when clicked, showing whatever item its
 * builder makes.
 */
package com.torsalia.core.stats.gui.buttons;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class AchievementsButton extends InventoryGUIButton {
	/**
	 * Index into the GUI's pages in the order StatsGUI adds them; 1 to 4 are the achievement
	 * pages.
	 */
	private int index;
	
	public AchievementsButton(InventoryGUIPage page, ItemStackBuilder stack, int index) {
		super(page, stack.build());
		this.index = index;
	}

	public void clicked(Player player, ClickType type) {
		_page.getGUI().openPage(index);
	}
}
