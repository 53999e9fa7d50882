/*
 * An ADMIN-rank command, with aliases "v" and "vanish", that flips the sender's vanish preference
 * and ignores its arguments. It only changes the stored preference; VisibilityManager's
 * half-second update reads it and hides or shows the player on its next tick.
 */
package com.torsalia.core.visibilitymanager.commands;

import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;

import java.util.List;

import org.bukkit.entity.Player;

public class VanishCommand extends CommandBase {
	
	ClientManager clientManager;

	public VanishCommand(ClientManager clientManager) {
		super(Rank.ADMIN, "/vanish", new Rank[] { }, "v" ,"vanish");
		this.clientManager = clientManager;
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args) {
		Client c = clientManager.getClient(commandSender);
		// Flips the current state: on becomes off and off becomes on, with no message sent to the
		// sender.
		if(c.getPlayerPrefs().getVanishEnabled()) {
			c.getPlayerPrefs().setVanishEnabled(false);
		} else {
			c.getPlayerPrefs().setVanishEnabled(true);
		}
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
		return null;
	}

}
