/*
 * Shows each joining player a sidebar titled Build and rewrites its per-player lines every half
 * second. The constructor builds a 15-line template whose "?" entries at indexes 2, 5, 8 and 14
 * are the slots onUpdate fills with rank, world, block coordinates and the online-to-max player
 * count. The server name line is fixed once, when the manager is constructed. Players without a
 * loaded client keep the template values.
 */
package com.torsalia.buildserver;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.scoreboard.ScoreboardAPI;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ScoreboardManager extends MiniPlugin {
	
	private ClientManager _clientManager;
	private ScoreboardAPI _scoreboard;
	
	public ScoreboardManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
		super("ScoreboardManager", plugin, commandManager);
		_clientManager = clientManager;
		
		_scoreboard = new ScoreboardAPI(ChatColor.DARK_AQUA.toString() + ChatColor.BOLD + "Build", Arrays.asList(new String[] {
				"",
				ChatColor.RED.toString() + ChatColor.BOLD + "Rank",
				"?",
				"",
				ChatColor.GREEN.toString() + ChatColor.BOLD + "World",
				"?",
				"",
				ChatColor.GRAY.toString() + ChatColor.BOLD + "Coordinates",
				"?",
				"",
				ChatColor.LIGHT_PURPLE + ChatColor.BOLD.toString() + "Server",
				ChatColor.LIGHT_PURPLE.toString() + "\ufffd " + ChatColor.RESET + Bukkit.getServer().getServerName(),
				"",
				ChatColor.AQUA.toString() + ChatColor.BOLD + "Builders",
				"?"
		}));
	}
	
	public ScoreboardAPI getScoreboardAPI() {
		return this._scoreboard;
	}
	
	@Override
	public void onEnable() {
		
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// Only attaches the board; the per-player values are written on the following half-second
		// update.
		this._scoreboard.showPlayer(e.getPlayer());
	}
	
	@EventHandler
	public void onUpdate(UpdateEvent e) {
		if (e.getType() == UpdateType.HALF_SECOND) {
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				Client client = _clientManager.getClient(p);
				// Skips players whose client is not loaded yet, leaving their lines as they were
				// for this tick.
				if (client == null) continue;
				
				// Writes the rank name into slot 2, or "?" when the client has no rank.
				this._scoreboard.setLineForPlayer(p, client.getRank() != null ? ChatColor.RED.toString() + "\ufffd " + ChatColor.RESET + client.getRank().getName() : ChatColor.RED.toString() + "\ufffd " + ChatColor.RESET + "?", 2);
				
				this._scoreboard.setLineForPlayer(p, ChatColor.GREEN.toString() + "\ufffd " + ChatColor.RESET + p.getLocation().getWorld().getName(), 5);
				
				// Casting to int truncates toward zero, so an X of -3.7 is shown as -3 and not as
				// the block coordinate -4.
				String loc = "(" + (int) p.getLocation().getX() + ", " + (int) p.getLocation().getY() + ", " + (int) p.getLocation().getZ() + ")";
				
				this._scoreboard.setLineForPlayer(p, ChatColor.GRAY.toString() + "\ufffd " + ChatColor.RESET + loc, 8);
				
				// Slot 14 shows every online player, not only builders, against the server cap;
				// with 3 online and a maximum of 20 it reads "3/20".
				this._scoreboard.setLineForPlayer(p, ChatColor.AQUA.toString() + "\ufffd " + ChatColor.RESET + Bukkit.getServer().getOnlinePlayers().size() +"/" + (Bukkit.getServer().getMaxPlayers()), 14);
			}
		}
		if (e.getType() == UpdateType.SECOND) {
			
		}
	}

	@Override
	public void onDisable() {
		
	}

	@Override
	public void registerCommands() {
		
	}

	@Override
	public void unregisterCommands() {
		
	}

}
