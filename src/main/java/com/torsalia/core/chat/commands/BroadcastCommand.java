/*
 * Lets a sender announce a message to the whole server. With no arguments it prints the usage;
 * otherwise the arguments become one message, shown both as an on-screen title and as a chat
 * broadcast.
 */
package com.torsalia.core.chat.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilTitle;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class BroadcastCommand extends CommandBase
{
	public BroadcastCommand()
	{
		super(Rank.ADMIN, "<message>", new Rank[0], "broadcast", "br", "bc");
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String commandName, String[] args)
	{
		return null;
	}

	@Override
	public void onCommand(Player commandSender, String commandName, String[] args)
	{
		if (args.length == 0)
		{
			commandSender.sendMessage("");
			UtilMessage.sendMessage("Broadcast", ChatColor.GREEN + "Command List:", commandSender);
			commandSender.sendMessage(getCompleteUsage());
			return;
		}
		else
		{
			// The words are joined back with single spaces, so args {"server", "restart"} become
			// "server restart".
			String message = StringUtils.join(args, " ");
			// The title and the chat broadcast both carry the same joined text.
			UtilTitle.broadcastTitle(ChatColor.WHITE.toString() + ChatColor.BOLD + "Broadcast", ChatColor.AQUA + message, 1, 10, 1);
			UtilMessage.broadcast("Broadcast", message);
		}

	}
}
