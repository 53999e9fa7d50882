/*
 * Display-only head on the punish page showing the target's name and the punish reason; clicks on
 * it do nothing.
 */
package com.torsalia.core.punish.gui;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.utils.UtilMessage;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class PlayerHeadButton extends InventoryGUIButton {

    public PlayerHeadButton(PunishPlayerPage page, String username, String reason) {
        // setSkullOwner gives the head the target's skin; the lore is a blank line followed by the
        // reason, which may be empty.
        super(page, new ItemStackBuilder(Material.SKULL_ITEM, 1, (byte) 3).setSkullOwner(username)
              .setName(UtilMessage.COLOR_MESSAGE + "" + ChatColor.BOLD + "Information - " + UtilMessage.COLOR_HIGHLIGHT + username)
              .setLore("", UtilMessage.COLOR_HIGHLIGHT + reason)
              .build());
    }

    @Override
    public void clicked(Player player, ClickType clickType) {
    }
}
