/*
 * Fills a 54-slot page with previous and next page signs in slots 45 and 53, whose clicks open the
 * GUI page one index below or above this page's own position in the GUI's page list.
 */
package com.torsalia.core.inventorygui;

import com.torsalia.core.itemstackbuilder.ItemStackBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class InventoryGUISubPage extends InventoryGUIPage
{
    public InventoryGUISubPage(InventoryGUI gui, int inventorySize, String inventoryName)
    {
        super(gui, inventorySize, inventoryName);
    }

    @Override
    public void buildPage()
    {
        // Adding the buttons waits for a later server tick, because the parent page adds this
        // subpage to the GUI only after this constructor returns, and until then getIndex would
        // not find it and would give 0.
        Bukkit.getScheduler().runTask(_gui.getPlugin(), new Runnable()
        {
            @Override
            public void run()
            {
                addButton(45, new PrevPageButton(InventoryGUISubPage.this, _gui.getIndex(InventoryGUISubPage.this)));
                addButton(53, new NextPageButton(InventoryGUISubPage.this, _gui.getIndex(InventoryGUISubPage.this)));
            }
        });
    }
    
    public class PrevPageButton extends InventoryGUIButton
    {
        /**
         * Fixed when the button is built, so a later change to the GUI's page order is not
         * reflected here.
         */
        private int currentId;
        
        public PrevPageButton(InventoryGUIPage page, int currentId)
        {
            super(page, new ItemStackBuilder(Material.SIGN, 1).setName("Previous Page").build());
            this.currentId = currentId;
        }

        @Override
        public void clicked(Player player, ClickType type)
        {
            // The stored index is taken from the GUI when the button is built; the page at index 0
            // has no previous page, so nothing opens there.
            if (currentId > 0)
            {
                _page.getGUI().openPage(currentId - 1);
            }
        }
    }
    
    public class NextPageButton extends InventoryGUIButton
    {
        private int currentId;
        
        public NextPageButton(InventoryGUIPage page, int currentId)
        {
            super(page, new ItemStackBuilder(Material.SIGN, 1).setName("Next Page").build());
            this.currentId = currentId;
        }

        @Override
        public void clicked(Player player, ClickType type)
        {
            // Moves to the page after this one in the GUI's list, for example from index 2 to
            // index 3.
            _page.getGUI().openPage(currentId + 1);
        }
    }
}
