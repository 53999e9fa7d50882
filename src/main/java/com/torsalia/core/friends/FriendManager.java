/*
 * Registers no commands and only listens for joins, loading a new Client for each joining player
 * into the shared ClientManager under that player's UUID.
 */
package com.torsalia.core.friends;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class FriendManager extends MiniPlugin{
	
	protected ClientManager ClientManager;
	
	public FriendManager(String name, JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
		super("Friends", plugin, commandManager);
		
		ClientManager = clientManager;
	}
	
	public ClientManager getClientManager(){ return ClientManager; }
	
	public void onEnable() {
		
	}
	
	public void onDisable() {
		
	}
	
	public void registerCommands() {
		
	}
	
	public void unregisterCommands() {
		
	}
	
	/**
	 * LOWEST priority runs this before listeners at higher priorities, so they find the client
	 * already loaded.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onJoin(PlayerJoinEvent e) {
		ClientManager.loadClient(new Client(e.getPlayer()), e.getPlayer().getUniqueId());
	}
	
}
