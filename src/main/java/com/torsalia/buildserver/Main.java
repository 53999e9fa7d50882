/*
 * Bukkit entry point for the build server. onEnable saves the default config, then builds
 * ClientManager and CommandManager first, because most of the later managers take them. It then
 * constructs the remaining managers, registers several commands and calls onInit last. Managers
 * stored in public fields stay reachable from other code; the others are constructed without
 * keeping a reference. Any exception during startup prints its trace and shuts the whole server
 * down instead of leaving the plugin half started.
 */
package com.torsalia.buildserver;

import com.torsalia.core.account.ClientManager;
import com.torsalia.core.account.commands.RankCommand;
import com.torsalia.core.bungee.BungeeManager;
import com.torsalia.core.chat.ChatManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.global.GlobalManager;
import com.torsalia.core.lag.LagCommand;
import com.torsalia.core.message.MessageManager;
import com.torsalia.core.packetlistener.PacketHandlerManager;
import com.torsalia.core.poke.PokeCommand;
import com.torsalia.core.profileloader.ProfileLoader;
import com.torsalia.core.protocol.ProtocolSupport;
import com.torsalia.core.punish.PunishManager;
import com.torsalia.core.updater.Updater;
import com.torsalia.core.versioncontrol.VersionControl;
import com.torsalia.core.whitelist.WhitelistManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public CommandManager CommandManager;
	public ClientManager ClientManager;
	public ChatManager ChatManager;
	public PacketHandlerManager PacketHandlerManager;
	public ProfileLoader ProfileLoader;
	public MessageManager MessageManager;
	public GlobalManager GlobalManager;
	public PermissionsManager PermissionsManager;
	
	public ProtocolSupport ProtocolSupport;

	/**
	 * Must run only after CommandManager is assigned; called earlier, ProtocolSupport would be
	 * given a null CommandManager field.
	 */
	public void onInit() {
		ProtocolSupport = new ProtocolSupport(this, CommandManager);
	}

	@Override
	public void onEnable() {
		try {
			this.saveDefaultConfig();

			// Comes first because CommandManager and most of the managers below take the
			// ClientManager instance.
			ClientManager = new ClientManager(this);
			CommandManager = new CommandManager(this, ClientManager);
			ChatManager = new ChatManager(this, ClientManager, CommandManager);
			PacketHandlerManager = new PacketHandlerManager(this, CommandManager);
			new PunishManager(this, CommandManager, ClientManager);
			ProfileLoader = new ProfileLoader(this, CommandManager);
			MessageManager = new MessageManager(this, CommandManager, ClientManager);
			GlobalManager = new GlobalManager(this, CommandManager);
			PermissionsManager = new PermissionsManager(this, CommandManager, ClientManager);
			new ScoreboardManager(this, CommandManager, ClientManager);
			new Updater(this);
			new WhitelistManager(this, CommandManager, ClientManager);
			new BungeeManager(this, CommandManager, ClientManager);
	
			// Registration has to follow the CommandManager construction above, since it is called
			// on that instance.
			CommandManager.registerCommand(new PokeCommand());
			CommandManager.registerCommand(new LagCommand(this));
	
			CommandManager.registerCommand(new RankCommand(ClientManager));
			
			// BuildManager and WorldManager are not kept in fields, so nothing here holds a
			// reference to them after construction.
			new BuildManager(this, CommandManager);
	
			new WorldManager(this, CommandManager);
			
			new VersionControl(this, CommandManager);

			// Kept at the very end so every manager field, CommandManager in particular, is
			// already set.
			onInit();
		} catch (Exception e) {
			System.out.println("Stopping server due to uncaught exeception!");
			e.printStackTrace();
			// Stops the server rather than let it run with only some of its managers constructed.
			Bukkit.getServer().shutdown();
		}
	}



}
