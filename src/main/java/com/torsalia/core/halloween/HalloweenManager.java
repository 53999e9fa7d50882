/*
 * Gives online players the skin of the account named by SKIN_NAME during October and gives them
 * back their own skin otherwise. onEnable sets the flag from the current month. A once-a-minute
 * update then flips the flag only when the month moves into or out of October, and converts all
 * online players at that moment. While the flag is on, joining players are disguised and quitting
 * players restored.
 */
package com.torsalia.core.halloween;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.skinchanger.SkinChanger;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;

import java.util.Calendar;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class HalloweenManager extends MiniPlugin {

    /**
     * True only while the current month is October; read by the join and quit handlers and changed
     * only by onEnable and onUpdate.
     */
    private boolean _enabled;
    private static final String SKIN_NAME = "SpookySkinUser";

    public HalloweenManager(JavaPlugin plugin, CommandManager cmdManager) {
        super("Halloween Manager", plugin, cmdManager);
    }

    @Override
    public void registerCommands() {

    }

    @Override
    public void unregisterCommands() {

    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onJoin(PlayerJoinEvent event) {
        if (_enabled) {
            disguisePlayer(event.getPlayer());
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onQuit(PlayerQuitEvent event) {
        if (_enabled) {
            undisguisePlayer(event.getPlayer());
        }
    }

    @EventHandler
    public void onUpdate(UpdateEvent event) {
        if (event.getType() != UpdateType.MINUTE) {
            return;
        }

        Calendar calendar = Calendar.getInstance();

        // Checking _enabled first makes each branch run once per change of month: on the first
        // minute tick in October, then on the first tick after October ends.
        if (!_enabled && calendar.get(Calendar.MONTH) == Calendar.OCTOBER) {
            _enabled = true;
            disguisePlayers();
            System.out.println("Halloween >> MWA HA HA HA, HAPPY HALLOWEEN");
        } else if (_enabled && calendar.get(Calendar.MONTH) != Calendar.OCTOBER) {
            _enabled = false;
            undisguisePlayers();
            System.out.println("Halloween >> MWA HA HA HA, I'LL SEE YOU NEXT YEAR");
        }
    }

    private void disguisePlayer(Player p) {
        new SkinChanger(_plugin, p, Bukkit.getOfflinePlayer(SKIN_NAME));
    }

    /**
     * Restoring means building a SkinChanger with the offline player that matches the player's own
     * name.
     */
    private void undisguisePlayer(Player p) {
        new SkinChanger(_plugin, p, Bukkit.getOfflinePlayer(p.getName()));
    }

    private void disguisePlayers() {
        for (Player p: Bukkit.getOnlinePlayers()) {
            new SkinChanger(_plugin, p, Bukkit.getOfflinePlayer(SKIN_NAME));
        }
    }

    private void undisguisePlayers() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            new SkinChanger(_plugin, p, Bukkit.getOfflinePlayer(p.getName()));
        }
    }

    @Override
    public void onEnable() {
        Calendar calendar = Calendar.getInstance();
        _enabled = (calendar.get(Calendar.MONTH) == Calendar.OCTOBER);
    }

    @Override
    public void onDisable() {

    }
}
