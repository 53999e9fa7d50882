package com.torsalia.example;

import com.torsalia.buildserver.Main;
import com.torsalia.core.account.commands.CoinCommand;
import com.torsalia.core.account.commands.SoulCommand;
import com.torsalia.core.account.commands.TestRankCommand;
import com.torsalia.core.aprilfools.AprilFoolsManager;
import com.torsalia.core.christmas.ChristmasManager;
import com.torsalia.core.combat.CombatManager;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.disguise.DisguiseManager;
import com.torsalia.core.forcefield.ForcefieldManager;
import com.torsalia.core.give.GiveManager;
import com.torsalia.core.halloween.HalloweenManager;
import com.torsalia.core.hologram.HologramManager;
import com.torsalia.core.jedis.JedisManager;
import com.torsalia.core.maintenance.MaintenanceManager;
import com.torsalia.core.mob.MobManager;
import com.torsalia.core.noteblock.NoteBlockManager;
import com.torsalia.core.npc.NPCManager;
import com.torsalia.core.onepointnine.OnePointNine;
import com.torsalia.core.ping.PingCommand;
import com.torsalia.core.prefs.PrefsManager;
import com.torsalia.core.realtime.RealTimePlugin;
import com.torsalia.core.report.ReportCommand;
import com.torsalia.core.scoreboard.ScoreboardManager;
import com.torsalia.core.servers.ServerManager;
import com.torsalia.core.stats.StatsManager;
import com.torsalia.core.stats.achievement.AchievementCommand;
import com.torsalia.core.stats.achievement.AchievementManager;
import com.torsalia.core.teleport.TeleportManager;
import com.torsalia.core.visibilitymanager.VisibilityManager;

import java.util.ArrayList;
import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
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
		// The plugin must be loaded under the name Build and be this Main; if it is missing, build
		// is null and the first use below throws.
		Main build = (Main) getServer().getPluginManager().getPlugin("Build");

		// This server's entry in the Redis server registry, under Build's server.group and server.name.
		JedisManager jedisManager = new JedisManager(build, build.CommandManager);
		// ServerManager takes the JedisManager, so that one is built first.
		new ServerManager(build, build.CommandManager, jedisManager);

		// Staff and player commands: teleport, give and clear, mobs, the shared scoreboard, ping, report, coins, souls, test rank.
		new TeleportManager(build, build.CommandManager, build.ClientManager);
		new GiveManager(build, build.CommandManager);
		new MobManager(build, build.CommandManager);
		new ScoreboardManager(build, build.CommandManager, build.ClientManager);
		// Plain commands are registered on Build's CommandManager directly, with no module of
		// their own.
		build.CommandManager.registerCommand(new PingCommand());
		build.CommandManager.registerCommand(new ReportCommand(build.ClientManager));
		build.CommandManager.registerCommand(new CoinCommand(build.ClientManager, build));
		build.CommandManager.registerCommand(new SoulCommand(build.ClientManager, build));
		build.CommandManager.registerCommand(new TestRankCommand(build.ClientManager));

		// Background managers: visibility and vanish, forcefield, real time, maintenance, and the song list of Build's Songs/ folder, started once at the first join as a hub would.
		new VisibilityManager(build, build.CommandManager, build.ClientManager);
		new ForcefieldManager(build, build.CommandManager, build.ClientManager);
		new RealTimePlugin(build, build.CommandManager, build.ClientManager);
		new MaintenanceManager(build, build.CommandManager);
		// Final so the anonymous listener below can use it.
		final NoteBlockManager noteBlockManager = new NoteBlockManager(build, build.CommandManager);
		getServer().getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onFirstJoin(PlayerJoinEvent e) {
				// Unregistered before anything else, so later joins never reach this handler and
				// the song list starts only once.
				HandlerList.unregisterAll(this);
				noteBlockManager.playSongList();
			}
		}, this);

		// Stats, levels and achievements: /stats, and /achievement, which nothing else registers.
		AchievementManager achievementManager = new AchievementManager(build, build.CommandManager, build.ClientManager);
		// StatsManager and AchievementCommand share the one AchievementManager built above.
		new StatsManager(build, build.CommandManager, build.ClientManager, achievementManager);
		build.CommandManager.registerCommand(new AchievementCommand(achievementManager));

		// Entities and packets: holograms (an animated greeting beside the spawn, as a hub shows), disguises, NPCs, 1.9 and combat rules.
		World world = getServer().getWorlds().get(0);
		HologramManager hologramManager = new HologramManager(build, build.CommandManager);
		// With the spawn at 0,64,0 the hologram is given 2,65,0; the world is the first one the
		// server lists, and the hut uses it too.
		hologramManager.createAnimatedHologram(new String[] { "Welcome to the build server" }, world.getSpawnLocation().add(2, 1, 0),
				new ArrayList<>(Arrays.asList(ChatColor.AQUA, ChatColor.GOLD, ChatColor.GREEN)));
		// DisguiseManager alone takes Build's ProfileLoader.
		new DisguiseManager(build, build.CommandManager, build.ProfileLoader);
		new NPCManager(build, build.CommandManager, build.ClientManager);
		new OnePointNine(build, build.CommandManager);
		new CombatManager(build, build.CommandManager, build.ClientManager);

		// Cosmetics (the chest in slot 4, /cosmetic, with its CosmeticsBackend) and the /settings menu.
		new CosmeticsManager(build, build.CommandManager, build.ClientManager);
		new PrefsManager(build, build.CommandManager, build.ClientManager);

		// The seasonal events (Christmas, Halloween, April Fools), and a small building placed at 20,3,20 as a game would.
		new ChristmasManager(build, build.CommandManager, build.ClientManager);
		new HalloweenManager(build, build.CommandManager);
		new AprilFoolsManager(build, build.CommandManager, build.ClientManager);
		// The building's origin; layers are placed in the order addLayers added them, floor before
		// posts.
		Hut = new Hut(new Location(world, 20, 3, 20));
		for (int layer = 0; layer < Hut.getLayers(); layer++)
			Hut.placeLayer(world, layer, 0);
	}
}
