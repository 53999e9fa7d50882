/*
 * Publishes this server's live state to shared storage and reads other servers and groups back
 * from it. On each FASTER update tick, saveServer takes a snapshot on the calling thread and
 * writes it from an asynchronous task. disableServer clears the shared online flag and pushes one
 * last snapshot. After that, periodic saves stop and the retrieve methods return without calling
 * their callbacks.
 */
package com.torsalia.core.servers;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.jedis.JedisManager;
import com.torsalia.core.jedis.server.JedisServerStorage;
import com.torsalia.core.jedis.server.StoredServer;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;
import com.torsalia.core.utils.Callback;
import com.torsalia.core.utils.UtilMath;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerManager extends MiniPlugin
{
	private JedisManager jedisManager;
	private JedisServerStorage serverStorage;
	private boolean online = true;
	
	private String group = "LOBBY";
	private String name = "misc" + UtilMath.random(1024);
	private long startUp;
	
	public ServerManager(JavaPlugin plugin, CommandManager commandManager, JedisManager jedis)
	{
		super("Server Manager", plugin, commandManager);
		
		jedisManager = jedis;
		serverStorage = new JedisServerStorage(jedis);
		
		// Each addDefault followed by set writes the effective value, configured or default,
		// explicitly into the config, and the two fields are then read back from it.
		_plugin.getConfig().addDefault("server.group", group);
		_plugin.getConfig().set("server.group", _plugin.getConfig().getString("server.group"));
		_plugin.getConfig().addDefault("server.name", name);
		_plugin.getConfig().set("server.name", _plugin.getConfig().getString("server.name"));
		
		group = _plugin.getConfig().getString("server.group");
		name = _plugin.getConfig().getString("server.name");

		// Read once from storage time at construction and passed unchanged into every snapshot.
		startUp = serverStorage.currentTime();
	}

	@Override
	public void onEnable() {}
	
	@Override
	public void onDisable() {}
	
	public String getName()
	{
		return name;
	}
	
	private StoredServer generateStoredServer()
	{
		// The ping event is fired so listeners can change the reported MOTD and maximum player
		// count.
		ServerListPingEvent event = new ServerListPingEvent(null, Bukkit.getMotd(), Bukkit.getOnlinePlayers().size(), Bukkit.getMaxPlayers());
		Bukkit.getPluginManager().callEvent(event);
		
		String motd = online ? event.getMotd() : "Restarting";
		int count = Bukkit.getOnlinePlayers().size();
		int max = event.getMaxPlayers();
		String address = Bukkit.getServer().getIp().isEmpty() ? "localhost" : Bukkit.getServer().getIp();
		int port = Bukkit.getPort();
		// Heap in use is total minus free memory, divided by 1048576 to give mebibytes; 800 MiB
		// total and 300 MiB free gives 500.
		int ram = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L);
		int maxRam = (int) (Runtime.getRuntime().maxMemory() / 1048576L);
		
		return new StoredServer(this.name, this.group, motd, address, port, count, max, ram, maxRam, startUp);
	}
	
	public void saveServer()
	{
		// The snapshot is built before scheduling, so the Bukkit calls run on the calling thread
		// while the storage lookup and write run asynchronously.
		final StoredServer server = generateStoredServer();
		
		Bukkit.getScheduler().runTaskAsynchronously(_plugin, new Runnable()
		{
			public void run()
			{
				StoredServer stored = serverStorage.getServer(server.getName());
				int timeout = defaultTimeout;
				
				// If storage already holds an entry under this name with a different address,
				// compared ignoring case, the timeout is negated, so -30 is sent instead of 30.
				if (stored != null && !stored.getAddress().equalsIgnoreCase(server.getAddress()))
					timeout = -defaultTimeout;
				
				serverStorage.updateServer(server, timeout);
			}
		});
	}
	
	@EventHandler
	public void updateServer(UpdateEvent event)
	{
		if (event.getType() != UpdateType.FASTER)
			return;

		if (!online)
			return;
		
		saveServer();
	}
	
	@Override
	public void registerCommands() {}

	@Override
	public void unregisterCommands() {}
	
	public int defaultTimeout = 30;
	
	/**
	 * The callback runs on the asynchronous task rather than the main thread.
	 */
	public void retrieveServerData(final Callback<Collection<StoredServer>> callback)
	{
		if (!online)
			return;
		
		Bukkit.getScheduler().runTaskAsynchronously(_plugin, new Runnable()
		{
			public void run()
			{
				if (callback != null)
					callback.run(serverStorage.getServers());
			}
		});
	}
	
	public void retrieveServers(final Callback<Collection<ServerGroup>> callback)
	{
		if (!online)
			return;
		
		Bukkit.getScheduler().runTaskAsynchronously(_plugin, new Runnable()
		{
			public void run()
			{
				if (callback != null)
					callback.run(serverStorage.getServerGroups(null));
			}
		});
	}

	public void disableServer()
	{
		// The flag is cleared before saving so the final snapshot carries the "Restarting" MOTD.
		online = false;
		saveServer();
	}
}
