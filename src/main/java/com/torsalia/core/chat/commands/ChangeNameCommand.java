/*
 * Sets or clears a custom chat name through the shared ChatManager, either for the sender or, when
 * a second argument is given, for another online player. The word "del" in place of a name clears
 * the custom name instead. Any other argument count only prints the usage text. Tab completion
 * offers the names of online players.
 */
package com.torsalia.core.chat.commands;

import com.torsalia.core.chat.ChatManager;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ChangeNameCommand extends CommandBase
{
	/**
	 * Shared manager that stores the custom names; the constructor sets it once, and every change
	 * goes through it.
	 */
	private ChatManager chatManager;
	
	public ChangeNameCommand(ChatManager chatManager)
	{
		super(Rank.ADMIN, "<name/del> [player]", new Rank[0], "cn", "changename");
		this.chatManager = chatManager;
	}

	@Override
	public void onCommand(Player commandSender, String commandName, String[] args)
	{
		// One argument renames the sender using args[0].
		if(args.length == 1)
		{
			// This check runs before any rename and ignores case, so "DEL" or "Del" also clears
			// the name, and "del" can never be set as a name.
			if(args[0].equalsIgnoreCase("del"))
			{
				this.chatManager.removeName(commandSender);	
				UtilMessage.sendMessage("Chat", "Reset name back to Default.", commandSender);
				return;
			}
			this.chatManager.changeName(commandSender, args[0]);	
			UtilMessage.sendMessage("Chat", "Name changed to " + UtilMessage.COLOR_HIGHLIGHT + args[0] + ChatColor.GRAY + ".", commandSender);
			UtilMessage.sendMessage("Chat", "Please type '" + UtilMessage.COLOR_HIGHLIGHT + "del" + ChatColor.GRAY + "' as the name to remove it.", commandSender);
		}
		else if(args.length == 2)
		{
			// With two arguments, as the usage reads, args[0] is the new name or "del" and args[1]
			// names the target player.
			Player targetPlayer = Bukkit.getPlayer(args[1]);
			// Bukkit.getPlayer returns null when no online player matches, and that leads to the
			// not-found reply instead of a rename.
			if(targetPlayer != null)
			{
				if(args[0].equalsIgnoreCase("del"))
				{
					this.chatManager.removeName(targetPlayer);	
					// On this clear path the confirmation goes to the target player, while the
					// rename path below reports to the sender.
					UtilMessage.sendMessage("Chat", "Reset name back to Default.", targetPlayer);
					return;
				}
				this.chatManager.changeName(targetPlayer, args[0]);		
				UtilMessage.sendMessage("Chat", UtilMessage.COLOR_HIGHLIGHT + targetPlayer.getName() + "'s" + ChatColor.GRAY + " name changed to " + UtilMessage.COLOR_HIGHLIGHT + args[0] + ChatColor.GRAY + ".", commandSender);
				UtilMessage.sendMessage("Chat", "Please type '" + UtilMessage.COLOR_HIGHLIGHT + "del" + ChatColor.GRAY + "' as the name to remove it.", commandSender);
			}
			else
			{
				UtilMessage.sendMessage("Chat", "Player not found!", commandSender);	
			}
		}
		else
		{
			UtilMessage.sendMessage("Chat", "Invalid usage! /changename <name/del> [player]", commandSender);	
		}
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String commandName, String[] args)
	{
		ArrayList<String> newList = new ArrayList<>();
		// Collects each online player's name; the contains check skips a name that was already
		// added.
		for(Player loopPlayer : Bukkit.getOnlinePlayers())
		{
			if(!newList.contains(loopPlayer.getName()))
			{
				newList.add(loopPlayer.getName());
			}
		}
		return newList;
	}
}
