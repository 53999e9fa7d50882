/*
 * Swaps each joining player's connection for a CustomPlayerConnection so that the player's packets
 * are published as events; the module registers no commands and does nothing on enable or disable.
 */
package com.torsalia.core.packetlistener;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PacketHandlerManager extends MiniPlugin
{
	public PacketHandlerManager(JavaPlugin plugin, CommandManager commandManager)
	{
		super("PacketHandlerManager", plugin, commandManager);
	}
	
	/**
	 * Runs on join, so any packet handled before this point uses the original connection.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		((CraftPlayer) e.getPlayer()).getHandle().playerConnection = new CustomPlayerConnection(((CraftPlayer) e.getPlayer()).getHandle().playerConnection);
	}

	@Override
	public void onEnable() {}

	@Override
	public void onDisable() {}

	@Override
	public void registerCommands() {}

	@Override
	public void unregisterCommands() {}
}
