/*
 * Inventory button whose icon, built once from the given name and lore, shows by its material
 * whether a rank was achieved and whether it is the bulky form.
 */
package com.torsalia.core.stats.rank.gui;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.stats.rank.LevelRank;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class LeagueRankAwardButton extends InventoryGUIButton {

	public LeagueRankAwardButton(InventoryGUIPage page, String name, boolean achieved, boolean bulky, LevelRank rank, String... lore) {
		// Example: achieved and bulky gives a diamond block, achieved alone a diamond, bulky alone
		// a coal block, neither plain coal.
		super(page, new ItemStackBuilder(
				achieved ? (bulky ? (Material.DIAMOND_BLOCK) : (Material.DIAMOND)) : (bulky ? (Material.COAL_BLOCK) : (Material.COAL))).setName(name).setLore(lore).build());
	}

	@Override
	public void clicked(Player player, ClickType clickType) { }

}
