/*
 * Whitelist command taking exactly two arguments, an action and a name. "add" or "remove", in any
 * case, hands the name to WhitelistManager on an asynchronous task and reports the name as not
 * found if the manager throws. Any other argument count or action sends the usage line. Tab
 * completion offers "add" and "remove" for the first argument only, filtered by a case-insensitive
 * prefix.
 */
package com.torsalia.core.whitelist.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilString;
import com.torsalia.core.whitelist.WhitelistManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class WhitelistCommand extends CommandBase {

	private WhitelistManager _whitelistManager;

	public WhitelistCommand(WhitelistManager whitelistManager) {
		super(Rank.ADMIN, "<add|remove> <player>", new Rank[0], "whitelist");
		_whitelistManager = whitelistManager;
	}

	@Override
	public void onCommand(final Player commandSender, String aliasUsed, String[] args) {
		// This also catches one-argument calls such as "/whitelist add", which would otherwise
		// fail at args[1].
		if (args.length != 2) {
			UtilMessage.sendMessage("Whitelist", getCompleteUsage(), commandSender);
			return;
		}

		// Declared final so the anonymous tasks below can capture it.
		final String name = args[1];

		// The name to UUID lookup blocks and answers only off the main thread, so the change runs
		// asynchronously.
		if (args[0].equalsIgnoreCase("add")) {
			Bukkit.getScheduler().runTaskAsynchronously(_whitelistManager.getPlugin(), new Runnable() {
				@Override
				public void run() {
					try {
						_whitelistManager.whitelistPlayer(commandSender, name);
					} catch (Exception ex) {
						// The lookup gives null for an unknown name, which the manager cannot use.
						UtilMessage.sendMessage("Whitelist", "Could not find " + UtilMessage.COLOR_HIGHLIGHT + name, commandSender);
					}
				}
			});
		} else if (args[0].equalsIgnoreCase("remove")) {
			Bukkit.getScheduler().runTaskAsynchronously(_whitelistManager.getPlugin(), new Runnable() {
				@Override
				public void run() {
					try {
						_whitelistManager.unWhitelistPlayer(commandSender, name);
					} catch (Exception ex) {
						// The lookup gives null for an unknown name, which the manager cannot use.
						UtilMessage.sendMessage("Whitelist", "Could not find " + UtilMessage.COLOR_HIGHLIGHT + name, commandSender);
					}
				}
			});
		} else {
			UtilMessage.sendMessage("Whitelist", getCompleteUsage(), commandSender);
		}
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
		List<String> completions = new ArrayList<String>();

		// Only the action is completed: "re" gives [remove], an empty prefix gives both, and later
		// arguments get an empty list.
		if (args.length == 1) {
			for (String option : new String[] { "add", "remove" }) {
				if (UtilString.startsWithIgnoreCase(option, args[0]))
					completions.add(option);
			}
		}
		return completions;
	}

}
