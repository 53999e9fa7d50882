package com.torsalia.example;

import com.torsalia.buildserver.Main;
import com.torsalia.core.aprilfools.AprilFoolsManager;
import com.torsalia.core.christmas.ChristmasManager;
import com.torsalia.core.halloween.HalloweenManager;
import com.torsalia.core.jedis.JedisManager;
import com.torsalia.core.servers.ServerManager;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The core library's example: another plugin of the network takes the running Build plugin's
 * managers and builds the core managers that Build itself does not.
 */
public class Example extends JavaPlugin {

	public Hut Hut;

	@Override
	public void onEnable() {
		Main build = (Main) getServer().getPluginManager().getPlugin("Build");

		// This server's entry in the Redis server registry, under Build's server.group and server.name.
		JedisManager jedisManager = new JedisManager(build, build.CommandManager);
		new ServerManager(build, build.CommandManager, jedisManager);

		// The seasonal events (Christmas, Halloween, April Fools), and a small building placed at 20,3,20 as a game would.
		new ChristmasManager(build, build.CommandManager, build.ClientManager);
		new HalloweenManager(build, build.CommandManager);
		new AprilFoolsManager(build, build.CommandManager, build.ClientManager);
		World world = getServer().getWorlds().get(0);
		Hut = new Hut(new Location(world, 20, 3, 20));
		for (int layer = 0; layer < Hut.getLayers(); layer++)
			Hut.placeLayer(world, layer, 0);
	}
}
