/*
 * Every half-second it resets, for each pair of online players, whether one sees the other. This
 * depends on two per-player preferences (visibility on or off, vanish on or off) and on whether
 * the viewer passes hasRank(Rank.ADMIN). It also registers the vanish command once the client
 * manager is set. The outcome is settled each tick and does not depend on the previous tick, so a
 * changed preference takes effect at the next HALF_SECOND update.
 */
package com.torsalia.core.visibilitymanager;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.Command;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilActionBar;
import com.torsalia.core.visibilitymanager.commands.VanishCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.java.JavaPlugin;

public class VisibilityManager extends MiniPlugin {
	
	private ClientManager _clientManager;
	
	public VisibilityManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
		super("Visibility Manager", plugin, commandManager);
		_clientManager = clientManager;
		// registerCommands ran inside super(), before _clientManager was set, and added nothing.
		registerCommands();
	}
	
	@EventHandler
	public void onUpdate(UpdateEvent e) {
		// Other update types return at once, so this work runs once per half-second.
		if(e.getType() != UpdateType.HALF_SECOND) {
			return;
		}
				
		// Nested loops over online players, so n players cost n squared hide or show calls each
		// tick. These calls are issued even when nothing has changed.
		for(Player player : Bukkit.getOnlinePlayers()) {
			Client cl = _clientManager.getClient(player);
			
			// With visibility turned off, the player sees nobody, admins included.
			if(!cl.getPlayerPrefs().getPlayerVisibilityEnabled()) {
				for(Player makeInvisible : Bukkit.getOnlinePlayers()) {
					player.hidePlayer(makeInvisible);
				}
			}
			else {
				for(Player makeVisible : Bukkit.getOnlinePlayers()) {
					// A vanished target is shown only to viewers that pass the ADMIN check. For
					// example, a DEFAULT viewer with visibility on still has a vanished admin
					// hidden.
					if(_clientManager.getClient(makeVisible).getPlayerPrefs().getVanishEnabled()) {
						if(!cl.getRank().hasRank(Rank.ADMIN)) {
							player.hidePlayer(makeVisible);
						}
						else {
							player.showPlayer(makeVisible);
						}
					}
					else {
						player.showPlayer(makeVisible);
					}
				}
			}
			
			// The action bar is sent again every tick, which keeps the vanish notice on screen
			// while vanish stays on.
			if(cl.getPlayerPrefs().getVanishEnabled()) {
				UtilActionBar.sendActionBar(cl.getPlayer(), (C.YELLOW + "You are currently " + C.RED + "VANISHED" 
						+ C.YELLOW + "!"));
				
				// This pass sets how others see a vanished player, using the same rules the first
				// pass applies from each viewer's side, so both passes reach the same result for
				// every pair.
				for(Player viewer : Bukkit.getOnlinePlayers()) {
					Client other = _clientManager.getClient(viewer);
					if(!other.getRank().hasRank(Rank.ADMIN)) {
						viewer.hidePlayer(player);
					} else if(other.getPlayerPrefs().getPlayerVisibilityEnabled()){
						viewer.showPlayer(player);
					} else {
						viewer.hidePlayer(player);
					}
				}
			}
		}
	}
	
	@Override
	public void onEnable() {
		
	}
	
	@Override
	public void onDisable() {
		
	}
	
	@Override
	public void registerCommands() {
		// The null check skips the call made from super() while _clientManager is still unset.
		if(_clientManager != null) addCommand(new VanishCommand(_clientManager));
	}
	
	@Override
	public void unregisterCommands() {
		// Commands are collected first so removeCommand never runs while _commands.values() is
		// being iterated. The contains check keeps one entry per command object even if it is
		// stored under several keys.
		List<Command> toRemove = new ArrayList<>();
		for(Command command : _commands.values()) {
			if(!toRemove.contains(command)) {
				toRemove.add(command);
			}
		}
		for(Command command : toRemove) {
			removeCommand(command);
		}
	}

}
