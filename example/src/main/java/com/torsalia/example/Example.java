package com.torsalia.example;

import com.torsalia.buildserver.Main;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.jedis.JedisManager;
import com.torsalia.core.prefs.PrefsManager;
import com.torsalia.core.servers.ServerManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The core library's example: another plugin of the network takes the running Build plugin's
 * managers and builds the core managers that Build itself does not.
 */
public class Example extends JavaPlugin {

	@Override
	public void onEnable() {
		Main build = (Main) getServer().getPluginManager().getPlugin("Build");

		// This server's entry in the Redis server registry, under Build's server.group and server.name.
		JedisManager jedisManager = new JedisManager(build, build.CommandManager);
		new ServerManager(build, build.CommandManager, jedisManager);

		// Cosmetics (the chest in slot 4, /cosmetic, with its CosmeticsBackend) and the /settings menu.
		new CosmeticsManager(build, build.CommandManager, build.ClientManager);
		new PrefsManager(build, build.CommandManager, build.ClientManager);
	}
}
