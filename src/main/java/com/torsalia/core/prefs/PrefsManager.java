/*
 * Wires the preferences feature into the plugin: it registers the settings command with a
 * reference to itself, and on each player join builds a new Client and hands it to the
 * ClientManager under the player's UUID.
 */
package com.torsalia.core.prefs;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PrefsManager extends MiniPlugin {

	public ClientManager clientManager;
	
	public PrefsManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
		super("Prefs", plugin, commandManager);
		this.clientManager = clientManager;
	}

	@Override
	public void onEnable() 
	{
		
	}

	@Override
	public void onDisable() 
	{}

	@Override
	public void registerCommands() 
	{
		addCommand(new PrefsCommand(this));
	}
	
	@Override
	public void unregisterCommands() 
	{}
	
	/**
	 * LOWEST priority makes Bukkit call this before other listeners of the same join event, so the
	 * client is loaded before they run.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onJoin(PlayerJoinEvent e)
	{
		clientManager.loadClient(new Client(e.getPlayer()), e.getPlayer().getUniqueId());
	}
}
