/*
 * Drives each online player's client-side clock from a saved time zone. On join the zone is loaded
 * asynchronously into tzMap. On every SECOND update event, players who have an entry and real time
 * enabled in their preferences get a clock computed from their zone's current hour and minute, and
 * everyone else is set to a fixed 6000. TimezoneCommand writes tzMap directly and saves through
 * update.
 */
package com.torsalia.core.realtime;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;
import com.torsalia.core.utils.Callback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class RealTimePlugin extends MiniPlugin
{
    public RealTimePlugin(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager)
    {
        super("Real Time", plugin, commandManager);
        _clientManager = clientManager;
    }

    public HashMap<UUID, String> tzMap = new HashMap<UUID, String>();

    ClientManager _clientManager;

    @Override
    public void onEnable()
    {

    }

    @Override
    public void onDisable()
    {

    }

    /**
     * Maps local clock time to ticks as 1000 per hour plus 16 per minute, offset by 18000. For
     * example, 06:30 gives 6000 + 480 + 18000 = 24480, and 00:00 gives 18000. TimeZone.getTimeZone
     * falls back to GMT for an unknown ID rather than throwing.
     */
    public long getMinecraftTime(String timeZone)
    {
        try
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);
            m = m * 16;

            return (1000*h) + (m) + (18000);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return 6000;
        }
    }

    @EventHandler
    public void onUpdate(UpdateEvent e) {
        if (e.getType() != UpdateType.SECOND)
            return;

        for(Player pl : Bukkit.getOnlinePlayers())
        {
            if (tzMap.containsKey(pl.getUniqueId()) && _clientManager.getClient(pl).getPlayerPrefs().getRealTimeEnabled())
            {
                // Passing false makes the value absolute rather than an offset from the world's
                // own time.
                pl.setPlayerTime(getMinecraftTime(tzMap.get(pl.getUniqueId())), false);
            }
            else
            {
                pl.setPlayerTime(6000, false);
            }
        }
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent e)
    {
        // A new database object is built on each join from the plugin config keys address,
        // username, password and database-name.
        RealTimeDatabase database = new RealTimeDatabase(_plugin.getConfig().getString("address"), _plugin.getConfig().getString("username"), _plugin.getConfig().getString("password"), _plugin.getConfig().getString("database-name"), _plugin);
        database.getTimeZone(e.getPlayer(), new Callback<String>()
        {
            @Override
            public void run(String timeZone)
            {
                // Runs on the main thread through runTask, so this write does not overlap with
                // onUpdate. Until it runs, the player has no entry and is held at 6000.
                tzMap.put(e.getPlayer().getUniqueId(), timeZone);
            }
        });
    }

    /**
     * Only saves to the database. tzMap has to be set separately, as TimezoneCommand does before
     * calling this.
     */
    public void update(Player p, String tz)
    {
        RealTimeDatabase database = new RealTimeDatabase(_plugin.getConfig().getString("address"), _plugin.getConfig().getString("username"), _plugin.getConfig().getString("password"), _plugin.getConfig().getString("database-name"), _plugin);
        database.setTimeZone(tz, p);
    }

    @Override
    public void registerCommands()
    {
        this.addCommand(new TimezoneCommand(this));
    }

    @Override
    public void unregisterCommands()
    {

    }
}
