/*
 * Handles the admin /undisguise command, which takes no arguments and removes the sender's
 * disguise through the shared DisguiseManager. The manager is asked first whether the player is
 * disguised, so undisguise is only called for a disguised player; anyone else just gets a message.
 * Tab completion returns null.
 */
package com.torsalia.core.disguise.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.disguise.DisguiseManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.List;

import org.bukkit.entity.Player;

public class UndisguiseCommand extends CommandBase
{
	private DisguiseManager _disguiseManager;
	public UndisguiseCommand(DisguiseManager disguiseManager)
	{
		super(Rank.ADMIN, "", new Rank[0], "undisguise");
		_disguiseManager = disguiseManager;
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args)
	{
		if (!_disguiseManager.isDisguised(commandSender))
		{
			UtilMessage.sendMessage("Undisguise", "You are not disguised!", commandSender);
			return;
		}

		_disguiseManager.undisguise(commandSender);
		UtilMessage.sendMessage("Undisguise", "You have been undisguised!", commandSender);
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args)
	{
		return null;
	}

}
