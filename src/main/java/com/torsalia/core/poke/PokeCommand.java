/*
 * Lets one player poke another by name. With exactly one argument it looks the target up among
 * online players, plays the same sound to both and messages each, and otherwise it tells the
 * sender what went wrong.
 */
package com.torsalia.core.poke;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class PokeCommand extends CommandBase 
{
	public PokeCommand() 
	{
		super(Rank.ADMIN, "<player>", new Rank[0], "poke");
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args) {
		// Zero arguments and two or more both fall to the usage message, so extra names are never
		// treated as extra targets.
		if(args.length == 1)
		{
			Player target = Bukkit.getPlayer(args[0]);
			// Bukkit.getPlayer gives null when no online player matches, which becomes the "not
			// online" reply echoing the typed name.
			if(target != null) 
			{
				target.playSound(target.getLocation(), Sound.ENTITY_BAT_HURT, 1f, 1f);
				commandSender.playSound(commandSender.getLocation(), Sound.ENTITY_BAT_HURT, 1f, 1f);
				UtilMessage.sendMessage("Poke", commandSender.getName() + " poked you", target);
				UtilMessage.sendMessage("Poke", "You poked " + target.getName(), commandSender);
			} 
			else 
			{
				UtilMessage.sendMessage("Poke", args[0] + " is not online", commandSender);
			}		
		}
		else
		{
			UtilMessage.sendMessage("Poke", "You must enter a player to poke", commandSender);
		}
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
		return new ArrayList<String>();
	}
}
