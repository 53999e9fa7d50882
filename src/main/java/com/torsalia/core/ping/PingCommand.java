/*
 * Reports a player's own ping: the handler asks UtilPing for the sender's ping and sends it back
 * through UtilMessage under a "Ping" prefix, while tab completion offers nothing.
 */
package com.torsalia.core.ping;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilPing;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PingCommand extends CommandBase
{
	public PingCommand() 
	{
		super(Rank.DEFAULT, "", new Rank[0], "ping");
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args) {
		UtilMessage.sendMessage("Ping", "Your ping is " + UtilPing.getPlayerPing(commandSender) + "ms", commandSender);
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
		// A new empty list on each call, so no suggestions appear for any argument.
		return new ArrayList<String>();
	}

}
