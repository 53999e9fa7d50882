/*
 * Toggles or times a chat silence through ChatManager and sends no reply itself on success. With
 * no argument it flips the current state; a positive number of seconds turns silence on for that
 * long.
 */
package com.torsalia.core.chat.commands;

import com.torsalia.core.chat.ChatManager;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class SilenceCommand extends CommandBase
{
	private ChatManager _chatManager;

	public SilenceCommand(ChatManager chatManager)
	{
		super(Rank.ADMIN, "<seconds>", new Rank[0], "silence");
		_chatManager = chatManager;
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String commandName, String[] args)
	{
		return new ArrayList<String>();
	}

	@Override
	public void onCommand(Player commandSender, String commandName, String[] args)
	{
		if (args.length == 0)
		{
			if (_chatManager.isSilenced())
			{
				_chatManager.setSilenced(false, 0L);
			}
			else
			{
				// Turning silence on with no argument passes -1 in place of a duration.
				_chatManager.setSilenced(true, -1L);
			}
		}
		else
		{
			int seconds = 0;
			try
			{
				// An invalid number and a value below 1 both end the command before the manager is
				// touched.
				seconds = Integer.parseInt(args[0]);
			}
			catch (NumberFormatException e)
			{
				UtilMessage.sendMessage("Chat Silence", "That is not a valid time in seconds!", commandSender);
				return;
			}
			if (seconds < 1)
			{
				UtilMessage.sendMessage("Chat Silence", "Time must be greater than 0!", commandSender);
				return;
			}
			// Seconds are converted to milliseconds as a long, so 15 becomes 15000.
			_chatManager.setSilenced(true, seconds * 1000L);
		}
	}
}
