/*
 * Registers an admin-rank command reachable as disguiseplayer, disguisep, dplayer or dp, with a
 * "[Player Name]" usage string. Its handler ignores the arguments and only sends the sender a
 * fixed red message, and tab completion returns null.
 */
package com.torsalia.core.disguise.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.disguise.DisguiseManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class DisguisePlayerCommand extends CommandBase
{
	@SuppressWarnings("unused")
	private DisguiseManager _disguiseManager;
	public DisguisePlayerCommand(DisguiseManager disguiseManager)
	{
		super(Rank.ADMIN, "[Player Name]", new Rank[0], "disguiseplayer", "disguisep", "dplayer", "dp");
		_disguiseManager = disguiseManager;
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args)
	{
		UtilMessage.sendMessage(ChatColor.RED + "This is currently not working for 1.9.4!", commandSender);
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args)
	{
		return null;
	}
}
