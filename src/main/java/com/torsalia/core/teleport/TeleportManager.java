/*
 * Tracks, per player, a stack of locations left by each teleport through tpPlayer, so tpBack can
 * return them; the history starts on first teleport and ends on quit. It also registers the
 * teleport command and removes its commands on unregister.
 */
package com.torsalia.core.teleport;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.Command;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.teleport.commands.TeleportCommand;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TeleportManager extends MiniPlugin {
	
	/**
	 * A key exists only after that player's first tpPlayer, and its deque then holds at least one
	 * location.
	 */
	private Map<Player, Deque<Location>> _teleportHistory;
	
	private ClientManager _clientManager;
	
	public TeleportManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
		super("TeleportManager", plugin, commandManager);
		_clientManager = clientManager;
		_teleportHistory = new HashMap<>();
	}
	
	public ClientManager getClientManager(){
		return _clientManager;
	}
	
	public void tpPlayer(Player player, Location to) {
		if (!_teleportHistory.containsKey(player))
			_teleportHistory.put(player, new ConcurrentLinkedDeque<Location>());
		
		// Recorded before the teleport, so getLocation still returns the starting spot.
		_teleportHistory.get(player).add(player.getLocation());
		player.teleport(to);
	}
	
	public boolean canTpBack(Player player) {
		// Key presence is enough: tpBack removes one entry and tpPlayer adds one back, so a deque
		// never shrinks below one.
		return _teleportHistory.containsKey(player);
	}
	
	/**
	 * Polls the newest saved location, and tpPlayer records the current spot again, so a second
	 * use returns to where the first one started.
	 */
	public void tpBack(Player player) {
		tpPlayer(player, _teleportHistory.get(player).pollLast());
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		if (_teleportHistory.containsKey(e.getPlayer()))
			_teleportHistory.remove(e.getPlayer());
	}
	
	@Override
	public void onEnable() { }
	
	@Override
	public void onDisable() { }
	
	@Override
	public void registerCommands() {
		addCommand(new TeleportCommand(this));
	}
	
	@Override
	public void unregisterCommands() {
		// Distinct commands are gathered first, so removeCommand runs after iteration over
		// _commands.values() ends, and a command stored under several keys is removed once.
		List<Command> toRemove = new ArrayList<Command>();
		
		for (Command command : _commands.values()) {
			if (!toRemove.contains(command))
				toRemove.add(command);
		}
		
		for (Command command : toRemove) {
			removeCommand(command);
		}
	}

}
