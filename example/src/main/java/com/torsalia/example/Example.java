package com.torsalia.example;

import com.torsalia.buildserver.Main;
import com.torsalia.core.jedis.JedisManager;
import com.torsalia.core.servers.ServerManager;
import com.torsalia.core.stats.StatsManager;
import com.torsalia.core.stats.achievement.AchievementCommand;
import com.torsalia.core.stats.achievement.AchievementManager;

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

		// Stats, levels and achievements: /stats, and /achievement, which nothing else registers.
		AchievementManager achievementManager = new AchievementManager(build, build.CommandManager, build.ClientManager);
		new StatsManager(build, build.CommandManager, build.ClientManager, achievementManager);
		build.CommandManager.registerCommand(new AchievementCommand(achievementManager));
	}
}
