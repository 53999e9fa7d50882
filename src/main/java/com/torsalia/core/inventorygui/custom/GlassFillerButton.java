/*
 * Fills an inventory slot with a stained glass pane named with a single space, whose data byte is
 * passed straight to the item builder.
 */
package com.torsalia.core.inventorygui.custom;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

/**
 * Fills up a slot in the inventory with stained glass.
 * 
 */
public class GlassFillerButton extends InventoryGUIButton
{

    public GlassFillerButton(InventoryGUIPage page, byte data)
    {
        super(page, new ItemStackBuilder(Material.STAINED_GLASS_PANE, 1, data)
                .setName(" ").build());
    }

    /**
     * A click on this slot is still cancelled by the page and plays the button sound, and this
     * action adds nothing further.
     */
    @Override
    public void clicked(Player player, ClickType type)
    {
        // Do nothing
    }
}
