package com.torsalia.core.inventorygui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class InventoryGUI
{
    protected JavaPlugin _plugin;
    protected List<InventoryGUIPage> _pages;
    protected InventoryGUIPage _currentPage;
    
    protected Player _player;
    protected boolean _dontCleanUp;
    
    public InventoryGUI(Player player, JavaPlugin plugin)
    {
        _plugin = plugin;
        _pages = new ArrayList<>();
        _player = player;
        
        // buildPages runs from the constructor, before any subclass field initialisers, so
        // overrides must not depend on subclass fields being set.
        buildPages();
    }
    /**
     * Builds all the pages required for the GUI. (Does not have to add back buttons to the page - 
     * but does need to add pages to the GUI w/ {@link InventoryGUI#addPage(InventoryGUIPage)}).
     * <p>
     * To open the GUI after building pages, use {@link InventoryGUI#openPage(int)} with <code>0</code> as the index.
     */
    public abstract void buildPages();
    
    public void addPage(InventoryGUIPage page)
    {
        _pages.add(page);
    }
    
    public Player getPlayer() { return _player; }
    public JavaPlugin getPlugin() { return _plugin; }
    
    /**
     * A page that is not registered returns 0, the same as the first page, so a missing page
     * cannot be told apart from index 0.
     */
    public final int getIndex(InventoryGUIPage page)
    {
        for (int i = 0; i < _pages.size(); i++)
        {
            if (_pages.get(i) == page)
            {
                return i;
            }
        }
        return 0;
    }
    
    public void openPage(int index)
    {
        // Opening another page while one is shown fires a close event on the old inventory; this
        // flag makes that close skip cleanUp.
        if (_currentPage != null)
        {
            _dontCleanUp = true;
        }
        // The pages were built once by the constructor; indexes refer to that list.
        _pages.get(index).open();
        _currentPage = _pages.get(index);
    }
    
    /**
     * After cleanUp the GUI holds no player and a null page list, so any later openPage or addPage
     * call fails.
     */
    public void cleanUp()
    {
        _currentPage = null;
        _player = null;
        for (InventoryGUIPage page : _pages)
        {
            page.cleanUp();
        }
        _pages.clear();
        _pages = null;
    }
}
