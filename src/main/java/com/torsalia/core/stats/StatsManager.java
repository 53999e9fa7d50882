/*
 * Loads and saves each player's stats data around join and quit, and registers the stats command
 * that reads the ClientManager and AchievementManager fields to build its GUI. On join, a task
 * scheduled 10 ticks later opens a Database from four config keys, fetches level and rank data
 * into the player's Client and replaces the client's stats data. On quit, the Client is looked up
 * at once, and 10 ticks later its data is written back through a fresh Database. The enable,
 * disable and unregister hooks do nothing.
 */
package com.torsalia.core.stats;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.database.Database;
import com.torsalia.core.stats.achievement.AchievementManager;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class StatsManager extends MiniPlugin {
    //Managers:
    public ClientManager ClientManager;
    public AchievementManager AchievementManager;
    //End Managers.
    public StatsManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager, AchievementManager achManager) {
        super("Stats", plugin, commandManager);
        this.ClientManager = clientManager;
        this.AchievementManager = achManager;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public void registerCommands() {
        this.addCommand(new StatsCommand(this));
    }

    @Override
    public void unregisterCommands() {

    }
    @EventHandler(priority = EventPriority.HIGH)
    public void onJoin(final PlayerJoinEvent event) {
        // runTaskLater delays the task by 10 ticks and runs it on the main server thread, not
        // asynchronously.
        Bukkit.getScheduler().runTaskLater(_plugin, new Runnable() {
            @Override
            public void run() {
                // A new Database is built on every join from the "address", "username", "password"
                // and "database-name" config entries.
                Database database = new Database(_plugin.getConfig().getString("address"),
                        _plugin.getConfig().getString("username"),
                        _plugin.getConfig().getString("password"),
                        _plugin.getConfig().getString("database-name"), _plugin);
                // The client is looked up when the delayed task runs, not when the event fires.
                Client client = ClientManager.getClient(event.getPlayer());
                database.fetchLevelRankData(client);
                client.setData(database.getStatsJSONData(event.getPlayer()));
            }
        }, 10);

    }
    /**
     * LOWEST priority puts this handler first among quit handlers, so the client is taken before
     * ClientManager drops it. The save itself still waits 10 ticks.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onQuit(final PlayerQuitEvent event) {
        final Client client = ClientManager.getClient(event.getPlayer());
        Bukkit.getScheduler().runTaskLater(_plugin, new Runnable() {
            @Override
            public void run() {
                // The quit save builds its own Database from the same four config keys; the Player
                // object from the event is still used after the delay.
                Database database = new Database(_plugin.getConfig().getString("address"),
                        _plugin.getConfig().getString("username"),
                        _plugin.getConfig().getString("password"),
                        _plugin.getConfig().getString("database-name"), _plugin);
                database.setStatsJSONData(event.getPlayer(), client.getData());
            }
        }, 10);
    }
}
