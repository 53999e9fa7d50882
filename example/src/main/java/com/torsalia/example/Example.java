package com.torsalia.example;

import com.torsalia.buildserver.Main;
import com.torsalia.core.combat.CombatManager;
import com.torsalia.core.disguise.DisguiseManager;
import com.torsalia.core.hologram.HologramManager;
import com.torsalia.core.jedis.JedisManager;
import com.torsalia.core.npc.NPCManager;
import com.torsalia.core.onepointnine.OnePointNine;
import com.torsalia.core.packetlistener.PacketHandlerManager;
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

		// Entities and packets: packet events (tab completion), holograms, disguises, NPCs, 1.9 and combat rules.
		new PacketHandlerManager(build, build.CommandManager);
		new HologramManager(build, build.CommandManager);
		new DisguiseManager(build, build.CommandManager, build.ProfileLoader);
		new NPCManager(build, build.CommandManager, build.ClientManager);
		new OnePointNine(build, build.CommandManager);
		new CombatManager(build, build.CommandManager, build.ClientManager);
	}
}
