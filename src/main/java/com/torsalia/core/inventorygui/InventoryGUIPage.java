package com.torsalia.core.inventorygui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * Represents a page of a {@linkplain InventoryGUI}. Contains a list of pages
 * under it that are sub-pages if the size given to the constructor is greater than 54 (9x6 slots).
 * These pages are given indexes - The pages added to the GUI ({@link InventoryGUI#openPage(int)})
 * start at index 1 since index 0 holds this page itself.
 * 
 *  <p><code>the page     ---> subpages[0]</code>
 *  <p><code>the subpages ---> subpages[1, 2, ..., subpages.size() - 1]</code>
 * 
 */
public abstract class InventoryGUIPage implements Listener
{
    protected InventoryGUI _gui;
    protected Map<Integer, InventoryGUIButton> _buttons;
    protected Inventory _inventory;
    protected Map<Integer, InventoryGUIPage> subpages;

    public InventoryGUIPage(InventoryGUI gui, int inventorySize, String inventoryName)
    {
        _gui = gui;
        _buttons = new HashMap<>();
        subpages = new HashMap<>();

        // Bukkit chests hold at most 54 slots (9x6), so larger sizes are split into sub-pages of
        // 54 slots each.
        if (inventorySize > 54)
        {
            _inventory = Bukkit.getServer().createInventory(null, 54, inventoryName);
            subpages.put(0, this);
            // One sub-page is created for every 54 requested slots, e.g. a size of 120 hits i = 0,
            // 54 and 108, giving keys 1 to 3 next to this page at key 0.
            for (int i = 0; i < inventorySize; i++)
            {
                if (i % 54 == 0)
                {
                    subpages.put(subpages.size(), new InventoryGUISubPage(gui, 54, inventoryName));
                }
            }
            // Only the sub-pages are added to the GUI; key 0 is this page and is not added here.
            for (int i = 1; i < subpages.size(); i++)
            {
                gui.addPage(subpages.get(i));
            }
        }
        else
        {
            _inventory = Bukkit.getServer().createInventory(null, inventorySize, inventoryName);
        }

        // buildPage runs inside the super constructor, before subclass fields are set, and before
        // this page listens for events.
        buildPage();
        Bukkit.getServer().getPluginManager().registerEvents(this, _gui.getPlugin());
    }

    /**
     * Used to set up the {@code _buttons} variable.
     */
    public abstract void buildPage();

    /**
     * @return <code>button</code>
     */
    public InventoryGUIButton addButton(int index, InventoryGUIButton button)
    {
        // Slot 53 is the last slot of a 54-slot inventory; a paged page never takes this path
        // because its map always holds key 0.
        if (subpages.size() == 0 && index <= 53)
        {
            _buttons.put(index, button);
            _inventory.setItem(index, button.getButtonStack());
        }
        else
        {
            if (index >= 54)
            {
                int page = 0;
                // The loop counts multiples of 54 from 54 up to index, e.g. index 60 steps over 54,
                // giving sub-page 1.
                for (int i = 1; i <= index; i++)
                {
                    if (i % 54 == 0)
                    {
                        page++;
                    }
                }
                // The index is then shifted into the sub-page, e.g. 60 becomes 6, and slot 53 (the
                // next-page button) falls back to slot 0.
                index -= page * 54;
                InventoryGUISubPage pg = (InventoryGUISubPage) subpages.get(page);
                if (pg == null)
                {
                    pg = new InventoryGUISubPage(_gui, 54, _inventory.getName());
                    subpages.put(page, pg);
                }
                if (index >= 53)
                {
                    index = 0;
                }
                pg.addButton(index, button);
                pg.getInventory().setItem(index, button.getButtonStack());
                return button;
            }
            
            // Index below 54 on a paged page: key 0 is this page, so the button goes into its own
            // map and inventory.
            InventoryGUIPage pg = subpages.get(0);
            pg._buttons.put(index, button);
            pg.getInventory().setItem(index, button.getButtonStack());
        }
        return button;
    }

    /**
     * Removes a button from the inventory and its list of buttons.
     */
    public void removeButton(int index)
    {
        _buttons.remove(index);
        _inventory.setItem(index, null);
    }

    public InventoryGUIButton getButton(int index)
    {
        return _buttons.get(index);
    }

    public void clearButtons()
    {
        // Iterate over a copy, since removeButton modifies the map
        for (int i : new ArrayList<>(_buttons.keySet()))
        {
            removeButton(i);
        }
    }

    public void update()
    {
        // Both the button map and the slots are emptied before buildPage adds buttons again.
        _buttons.clear();
        _inventory.clear();
        buildPage();
    }

    public void open()
    {
        _gui.getPlayer().openInventory(_inventory);
    }

    public InventoryGUI getGUI()
    {
        return _gui;
    }

    public void cleanUp()
    {
        _gui = null;
        _buttons.clear();
        _inventory.clear();
        _inventory = null;
        subpages.clear();

        HandlerList.unregisterAll(this);
    }

    /**
     * Every page listens for all clicks on the server, so events are filtered down to this page's
     * inventory.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event)
    {
        Player player = (Player) event.getWhoClicked();

        // A page that has been cleaned up has a null inventory and ignores clicks.
        if (_inventory == null)
        {
            return;
        }
        if (!_inventory.equals(event.getClickedInventory()))
        {
            return;
        }

        // Clicks in this inventory are always cancelled, even from other viewers, so items cannot
        // be taken or moved.
        event.setCancelled(true);

        if (!_gui.getPlayer().equals(player))
        {
            return;
        }

        if (_buttons.containsKey(event.getSlot()))
        {
            _buttons.get(event.getSlot()).clicked(player, event.getClick());
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_SNARE, 2.0f, 2f);
        }
        else
        {
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, .5f, 0f);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event)
    {
        Player player = (Player) event.getPlayer();
        if (!event.getInventory().equals(_inventory))
        {
            return;
        }
        if (!_gui.getPlayer().equals(player))
        {
            return;
        }
        // This close was caused by switching pages; the flag is reset and the GUI is kept alive.
        if (_gui._dontCleanUp)
        {
            _gui._dontCleanUp = false;
            return;
        }

        // A close made by the player tears down the whole GUI and unregisters every page.
        _gui.cleanUp();
    }

    public Inventory getInventory()
    {
        return _inventory;
    }

    public InventoryGUI getInventoryGUI()
    {
        return _gui;
    }
}
