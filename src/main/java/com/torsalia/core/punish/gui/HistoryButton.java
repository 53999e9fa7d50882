/*
 * Book-and-quill button on the punish page that opens page 1, the history page that
 * PunishGUI.buildPages adds second.
 */
package com.torsalia.core.punish.gui;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.utils.UtilMessage;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemFlag;

public class HistoryButton extends InventoryGUIButton {
	    public HistoryButton(PunishPlayerPage page) {
	        // A durability enchantment with HIDE_ENCHANTS gives the icon the enchanted glow
	        // without listing the enchantment in its tooltip.
	        super(page, new ItemStackBuilder(Material.BOOK_AND_QUILL).setName(UtilMessage.COLOR_HIGHLIGHT + "" + ChatColor.BOLD + "Punishment History").addEnchantment(Enchantment.DURABILITY, 1, true).addItemFlags(ItemFlag.HIDE_ENCHANTS).build());
	    }

	    @Override
	    public void clicked(Player player, ClickType clickType) {
        	_page.getGUI().openPage(1);
	    }
	
}
