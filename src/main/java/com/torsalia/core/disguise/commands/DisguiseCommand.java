/*
 * Handles the admin /disguise command, which turns the sending player into a chosen entity type.
 * onCommand parses the first argument as an EntityType and asks DisguiseGetter for a matching
 * DisguiseEntity. It refuses if the manager already reports the player disguised, and otherwise
 * hands the disguise to the DisguiseManager. onTabComplete offers EntityType names for the first
 * argument.
 */
package com.torsalia.core.disguise.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.disguise.DisguiseGetter;
import com.torsalia.core.disguise.DisguiseManager;
import com.torsalia.core.disguise.disguises.DisguiseEntity;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilString;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class DisguiseCommand extends CommandBase
{
	private DisguiseManager _disguiseManager;
	
	public DisguiseCommand(DisguiseManager disguiseManager)
	{
		super(Rank.ADMIN, "<EntityType>", new Rank[0], "disguise");
		_disguiseManager = disguiseManager;
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args)
	{
		EntityType type = null;
		// With no arguments, the usage text from CommandBase is shown instead of applying a
		// disguise.
		if (args.length < 1)
		{
			commandSender.sendMessage("");
			UtilMessage.sendMessage("Disguise", ChatColor.GREEN + "Command List:", commandSender);
			commandSender.sendMessage(getCompleteUsage());
			return;
		}
		else
		{
			try
			{
				// Upper-casing makes the match case-insensitive, so "creeper" becomes CREEPER. A
				// name with no enum constant throws IllegalArgumentException and ends the command.
				type = EntityType.valueOf(args[0].toUpperCase());
			}
			catch (IllegalArgumentException e)
			{
				UtilMessage.sendMessage("Disguise", "That is an invalid disguise type!", commandSender);
				return;
			}
		}
		
		// The type is resolved before the already-disguised check, so an unsupported type is
		// reported even to a disguised player. A null result means no disguise exists for the
		// type.
		DisguiseEntity disguise = DisguiseGetter.getDisguise(commandSender, type, true);
		if (disguise == null)
		{
			UtilMessage.sendMessage("Disguise", "A disguise is not available for this disguise type!", commandSender);
			return;
		}
		
		if (_disguiseManager.isDisguised(commandSender))
		{
			UtilMessage.sendMessage("Disguise", "You are already disguised! Use /undisguise first.", commandSender);
			return;
		}
		
		_disguiseManager.disguise(disguise);
		UtilMessage.sendMessage("Disguise", "You have been disguise as disguise type " + UtilMessage.COLOR_HIGHLIGHT + type.name(), commandSender);
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args)
	{
		List<String> completions = new ArrayList<String>();
		
		// Only the first argument completes, with names that start with the typed text ignoring
		// case, so "cre" offers CREEPER. Two or more arguments give an empty list.
		if (args.length == 1)
		{
			for (EntityType type : EntityType.values())
			{
				if (UtilString.startsWithIgnoreCase(type.name(), args[0]))
				{
					completions.add(type.name());
				}
			}
			return completions;
		}
		
		else if (args.length == 0)
		{
			for (EntityType type : EntityType.values())
			{
				completions.add(type.name());
			}
			return completions;
		}
		
		return completions;
	}

}
