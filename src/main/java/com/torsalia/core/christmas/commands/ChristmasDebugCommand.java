/*
 * Admin-only /cdebug command that flips a flag held by this command object on each run, tells the
 * sender the new state, and passes it to the ChristmasManager. The flag starts false, so the first
 * run enables it.
 */
package com.torsalia.core.christmas.commands;

import com.torsalia.core.christmas.ChristmasManager;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ChristmasDebugCommand extends CommandBase {
	
	private ChristmasManager _manager;
	private boolean _enabled = false;

	public ChristmasDebugCommand(ChristmasManager manager) {
		// Empty usage text and no rank overrides; cdebug is the only alias.
		super(Rank.ADMIN, "", new Rank[0], "cdebug");
		_manager = manager;
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed,
			String[] args) {
		
		if (!_enabled) {
			_enabled = true;
			UtilMessage.sendMessage("Christmas", "Debugging Christmas - " + ChatColor.GREEN + "Enabled", commandSender);
		} else {
			_enabled = false;
			UtilMessage.sendMessage("Christmas", "Debugging Christmas - " + ChatColor.RED + "Disabled", commandSender);
		}
		
		// Called after either branch, so the manager always gets the state just reported to the
		// sender.
		_manager.setEnabled(_enabled);
	}

	@Override
	public List<String> onTabComplete(Player sender, String aliasUsed,
			String[] args) {
		return new ArrayList<>();
	}

}
