/*
 * Inventory GUI that holds the state shared by the punish screens: target name, UUID, reason,
 * loaded record and manager. These are public fields that pages and buttons read directly.
 * buildPages adds the punish page and then the history page, fixing them at indices 0 and 1, which
 * the back and history buttons open.
 */
package com.torsalia.core.punish.gui;

import com.torsalia.core.inventorygui.InventoryGUI;
import com.torsalia.core.punish.PunishClient;
import com.torsalia.core.punish.PunishManager;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PunishGUI extends InventoryGUI {
    public String _username;
    public UUID _uuid;
    public String _reason;
    public PunishClient _client;
    public PunishManager _punishManager;
    public Player _player;
    public PunishGUI thisClass;

    public PunishGUI(Player player, JavaPlugin plugin, String username, UUID uuid, String reason, PunishClient client, PunishManager punishManager) {
        super(player, plugin);
        _username = username;
        _uuid = uuid;
        _reason = reason;
        _client = client;
        _punishManager = punishManager;
        _player = player;
        // Kept so the anonymous Runnable in buildPages can pass the GUI, since this inside it
        // means the Runnable.
        thisClass = this;
    }

    @Override
    public void buildPages() {
        
        // Pages are created in a task scheduled with runTask rather than directly in buildPages.
        Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
        
            @Override
            public void run() {
                addPage(new PunishPlayerPage(thisClass, _player, _client, _username, _uuid, _reason, _punishManager));
                addPage(new PunishPlayerHistoryPage(thisClass, _client));
            }
        });
    }
}
