/*
 * Turns a chat cooldown on or off through ChatManager. A positive whole number of seconds sets the
 * cooldown and announces it to everyone. With no argument, an active cooldown is removed, or the
 * usage is printed when none is active.
 */
package com.torsalia.core.chat.commands;

import com.torsalia.core.chat.ChatManager;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilTime;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ChatSlowCommand extends CommandBase
{
	private ChatManager _chatManager;

	public ChatSlowCommand(ChatManager chatManager)
	{
		super(Rank.MOD, "<seconds>", new Rank[0], "chatslow", "cs");
		_chatManager = chatManager;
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
			if (_chatManager.isChatSlowed())
			{
				// Zero is passed as the delay when the slow-down is switched off.
				_chatManager.setChatSlowed(false, 0L);
				UtilMessage.broadcast("Chat Slow", "The chat cooldown has been removed.");
			}
			else
			{
				commandSender.sendMessage("");
				UtilMessage.sendMessage("Chat Slow", ChatColor.GREEN + "Command List:", commandSender);
				commandSender.sendMessage(getCompleteUsage());
			}
		}
		else
		{
			int seconds = 0;
			try
			{
				// Non-numeric input such as "5s" throws, and the error is reported without
				// changing the cooldown.
				seconds = Integer.parseInt(args[0]);
			}
			catch (NumberFormatException e)
			{
				UtilMessage.sendMessage("Chat Slow", "That is not a valid time in seconds!", commandSender);
				return;
			}
			if (seconds < 1)
			{
				UtilMessage.sendMessage("Chat Slow", "Time must be greater than 0!", commandSender);
				return;
			}
			// Multiplying by 1000L makes the result a long, so "30" becomes 30000 ms, and values
			// near the int limit do not overflow.
			_chatManager.setChatSlowed(true, seconds * 1000L);
			UtilMessage.broadcast("Chat Slow", "The chat cooldown has been set to " + UtilMessage.COLOR_HIGHLIGHT + UtilTime.getTime((seconds * 1000L), UtilTime.TimeUnit.FIT, 1));
		}
	}
}
