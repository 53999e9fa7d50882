/*
 * Inventory menu for one player that assembles its five cosmetics pages on the server's main
 * thread through the Bukkit scheduler.
 */
package com.torsalia.core.cosmetics.gui;

import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.gui.page.CostumesPage;
import com.torsalia.core.cosmetics.gui.page.GadgetPage;
import com.torsalia.core.cosmetics.gui.page.MainPage;
import com.torsalia.core.cosmetics.gui.page.ParticlePage;
import com.torsalia.core.cosmetics.gui.page.PetsPage;
import com.torsalia.core.inventorygui.InventoryGUI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CosmeticsGUI extends InventoryGUI {
    private CosmeticsManager _manager;
    public Player player;

    public CosmeticsGUI(Player player, JavaPlugin plugin, CosmeticsManager manager) {
        super(player, plugin);
        this.player = player;
        this._manager = manager;
    }

    /**
     * Pages are added in a task run on a later tick, so they do not exist yet when this method
     * returns, and callers must not expect them at once.
     */
    public void buildPages() {
        Bukkit.getScheduler().runTask(getPlugin(), new Runnable() {
            public void run() {
                // Pages are added in the order main, gadgets, particles, costumes, pets.
                // CosmeticsGUI.this is needed because plain this refers to the Runnable.
                addPage(new MainPage(CosmeticsGUI.this));
                addPage(new GadgetPage(CosmeticsGUI.this, _manager));
                addPage(new ParticlePage(CosmeticsGUI.this, _manager));
                addPage(new CostumesPage(CosmeticsGUI.this, _manager));
                addPage(new PetsPage(CosmeticsGUI.this, _manager));
            }
        });
    }
}
