package com.torsalia.buildserver;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.Command;
import com.torsalia.core.command.CommandManager;

import java.util.ArrayList;
import java.util.HashSet;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Build server tools. Registers itself on construction, so Main does not keep a reference.
 */
public class BuildManager extends MiniPlugin {

	public BuildManager(JavaPlugin plugin, CommandManager commandManager) {
		super("Build", plugin, commandManager);
	}

	@Override
	public void onEnable() {

	}

	@Override
	public void onDisable() {

	}

	@Override
	public void registerCommands() {
		addCommand(new SkullCommand());
	}

	/**
	 * Removes every command this module added; a copy is walked because removeCommand changes the
	 * command map.
	 */
	@Override
	public void unregisterCommands() {
		// The HashSet keeps each command once even if _commands holds it under several names, so
		// removeCommand runs once per command.
		for (Command command : new ArrayList<Command>(new HashSet<Command>(_commands.values()))) {
			removeCommand(command);
		}
	}

}
