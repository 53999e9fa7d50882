/*
 * Opens the settings menu: each use builds a fresh PrefsGUI for the sender, tied to the manager's
 * plugin and ClientManager, and opens its first page from a scheduled task.
 */
package com.torsalia.core.prefs;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.prefs.gui.PrefsGUI;
import com.torsalia.core.ranks.Rank;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PrefsCommand extends CommandBase {

	
	private PrefsManager _manager;
	public PrefsCommand(PrefsManager manager) 
	{
		super(Rank.DEFAULT, "", new Rank[0], "settings");
		_manager = manager;
	}
	
	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args) 
	{
		PrefsGUI gui = new PrefsGUI(commandSender, _manager.getPlugin(), _manager);
		// PrefsGUI.buildPages adds its pages from a scheduled task, so opening page 0 is also
		// deferred to the main server thread rather than done at once.
		Bukkit.getScheduler().runTask(_manager.getPlugin(), new Runnable() {
			@Override
			public void run() {
				gui.openPage(0);
				
			}
		});
	}
	

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
		return new ArrayList<String>();
	}

}
