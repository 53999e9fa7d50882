/*
 * Bed button on the history page that returns to page 0, which is the punish page because
 * PunishGUI.buildPages adds it first.
 */
package com.torsalia.core.punish.gui;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.utils.UtilMessage;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class BackButton extends InventoryGUIButton {

    public BackButton(PunishPlayerHistoryPage page) {
        super(page, new ItemStackBuilder(Material.BED).setName(UtilMessage.COLOR_HIGHLIGHT + "" + ChatColor.BOLD + "Back").build());
    }

    @Override
    public void clicked(Player player, ClickType clickType) {
        _page.getGUI().openPage(0);
    }
}
