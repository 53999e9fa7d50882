/*
 * A display-only tile for one achievement. It copies the type, amount and data byte of either the
 * achieved or the not-achieved item, names it after the achievement in aqua or red, and puts the
 * achievement's description in the lore. Clicking it does nothing.
 */
package com.torsalia.core.stats.gui.buttons;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.stats.achievement.AchievementType;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class AchievementButton extends InventoryGUIButton {

	public AchievementButton(InventoryGUIPage page, ItemStack achievedItem, ItemStack notAchievedItem, boolean achieved, AchievementType achievement) {
		// Only the material, amount and data value are taken from the template, so any name or
		// lore already on it is not carried over.
		super(page, achieved ? new ItemStackBuilder(achievedItem.getType(),achievedItem.getAmount(), achievedItem.getData().getData()).setName(ChatColor.AQUA + achievement.getName()).setLore(achievement.getDesc()).build() : new ItemStackBuilder(notAchievedItem.getType(),notAchievedItem.getAmount(), notAchievedItem.getData().getData()).setName(ChatColor.RED + achievement.getName()).setLore(achievement.getDesc()).build());
	}

	public void clicked(Player player, ClickType type) {
		
	}
}
