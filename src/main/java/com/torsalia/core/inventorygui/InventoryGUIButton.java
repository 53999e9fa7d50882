/*
 * Pairs an item stack shown in a page slot with a click action that subclasses supply; the page
 * calls clicked when that button's slot is clicked.
 */
package com.torsalia.core.inventorygui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public abstract class InventoryGUIButton
{
    protected InventoryGUIPage _page;
    protected ItemStack _buttonStack;
    /**
     * False unless a subclass sets it, and while it is false overrideButtonStack does nothing.
     */
    protected boolean canOverride = false;

    public InventoryGUIButton(InventoryGUIPage page, ItemStack buttonStack)
    {
        _page = page;
        _buttonStack = buttonStack;
    }

    /**
     * Invoked when the button is clicked.
     */
    public abstract void clicked(Player player, ClickType type);

    public ItemStack getButtonStack()
    {
        return _buttonStack;
    }

    /**
     * Replaces the button stack of this button, if overriding is allowed.
     */
    public void overrideButtonStack(ItemStack stack)
    {
        if (!canOverride)
        {
            return;
        }
        // Only the field changes: the page set the slot item when the button was added, so the
        // open inventory is not redrawn here.
        _buttonStack = stack;
    }

    public InventoryGUIPage getPage()
    {
        return _page;
    }
}
