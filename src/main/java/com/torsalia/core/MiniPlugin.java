package com.torsalia.core;

import com.torsalia.core.command.Command;
import com.torsalia.core.command.CommandManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base for a feature module tied to one JavaPlugin. Construction runs the whole enable sequence,
 * so subclass fields set in their own constructors are not yet assigned when onEnable and
 * registerCommands run.
 */
public abstract class MiniPlugin implements Listener {

	protected String _name;
	protected JavaPlugin _plugin;
	protected Map<String, Command> _commands;

	protected CommandManager _commandManager;

	public MiniPlugin(String name, JavaPlugin plugin,
			CommandManager commandManager) {
		_name = name;
		_plugin = plugin;
		_commands = new HashMap<String, Command>();
		_commandManager = commandManager;

		// Called from the super constructor, before any subclass constructor body has run;
		// subclass field initializers have not run yet either.
		handleEnable();
	}

	/**
	 * Call this to enable this plugin after its construction. Extending plugins
	 * do not need to call this.
	 */
	public final void handleEnable() {
		System.out.println("Enabling " + _name + "...");

		// onEnable runs before commands and listeners are registered, so handlers cannot fire on a
		// half-initialised module.
		onEnable();
		registerCommands();
		// Registering this object also registers onPluginDisable, which is what makes disabling
		// automatic.
		registerThis();

		System.out.println(_name + " enabled.");
	}

	/**
	 * Call this before disabling this plugin if it is not called automatically:
	 * when extending MiniPlugin, this is handled automatically.
	 */
	public final void handleDisable() {
		System.out.println("Disabling " + _name + "...");

		// Disable runs in reverse of enable order: listeners first, so no handler fires while
		// commands and state are torn down.
		unregisterThis();
		unregisterCommands();
		onDisable();

		System.out.println(_name + " disabled.");
	}

	/**
	 * This will be called when this plugin is enabled.
	 */
	public abstract void onEnable();

	/**
	 * This will be called when this plugin is disabled.
	 */
	public abstract void onDisable();

	/**
	 * Registers a listener to this server's plugin manager. Call this to
	 * register any other listeners.
	 * 
	 * @param listener
	 *            The listener to register
	 */
	public void registerEvents(Listener listener) {
		Bukkit.getServer().getPluginManager().registerEvents(listener, _plugin);
	}

	/**
	 * Calls registerEvents(this).
	 * 
	 * @see MiniPlugin#registerEvents(Listener)
	 */
	public void registerThis() {
		registerEvents(this);
	}

	/**
	 * Unregisters all registered listeners of this MiniPlugin (all <span style=
	 * "text-decoration: underline;">extending</span> classes).
	 */
	public void unregisterThis() {
		HandlerList.unregisterAll(this);
	}

	/**
	 * Gets the JavaPlugin associated with this MiniPlugin.
	 */
	public JavaPlugin getPlugin() {
		return _plugin;
	}

	/**
	 * Gets the CommandManager associated with this mini plugin, used for
	 * command loading.
	 */
	public CommandManager getCommandManager() {
		return _commandManager;
	}

	/**
	 * Registers the commands for this <b>MiniPlugin</b>. This should explicitly
	 * invoke the method {@link MiniPlugin#addCommand(Command)} with all the
	 * commands that exist within this plugin.
	 */
	public abstract void registerCommands();

	/**
	 * Unregisters the commands for this <b>MiniPlugin</b>. This should
	 * explicitly invoke the method {@link MiniPlugin#removeCommand(Command)}
	 * with all the commands that exist within this plugin.
	 */
	public abstract void unregisterCommands();

	/**
	 * Adds a command to this <b>MiniPlugin's Internal Command Map</b>.
	 * 
	 * @param command
	 *            The command to add
	 */
	public final void addCommand(Command command) {
		// The command goes to the manager once, then the same instance is mapped under every
		// alias. A repeated alias overwrites the earlier command for that key.
		_commandManager.registerCommand(command);

		for (String alias : command.getAliases()) {
			_commands.put(alias, command);
		}
	}

	/**
	 * Removes the command (by invoking
	 * {@link CommandManager#unregisterCommand(Command)}) from the underlying
	 * {@link CommandManager} associated with this MiniPlugin and removes it
	 * from this MiniPlugin's internal command map ({@code _commands}), if
	 * present.
	 * 
	 * @param command
	 *            The command to be removed.
	 */
	public final void removeCommand(Command command) {
		_commandManager.unregisterCommand(command);

		// Keys are collected first and removed afterwards, because removing from the map while
		// iterating its entry set would break the iteration.
		List<String> toRemove = new ArrayList<>();
		for (Map.Entry<String, Command> entry : _commands.entrySet()) {
			// Matches by equals on the command, so every alias pointing at it is removed, whatever
			// aliases the command reports now.
			if (entry.getValue().equals(command)) {
				toRemove.add(entry.getKey());
			}
		}
		_commands.keySet().removeAll(toRemove);
	}

	@EventHandler
	public void onPluginDisable(PluginDisableEvent e) {
		// Every MiniPlugin hears every plugin's disable event; only the owning plugin's triggers
		// teardown.
		if (e.getPlugin().equals(_plugin)) {
			handleDisable();
		}
	}

	/**
	 * Logs information with the given tag of this {@link MiniPlugin}.
	 * 
	 * @param info
	 *            The information to log
	 */
	protected void log(String info) {
		System.out.println(_name + " >> " + info);
	}

}
