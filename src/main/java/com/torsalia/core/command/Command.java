/*
 * Contract CommandManager dispatches on: both handlers get the typed alias and the remaining
 * arguments.
 */
package com.torsalia.core.command;

import com.torsalia.core.ranks.Rank;

import java.util.List;

import org.bukkit.entity.Player;

public interface Command {
	
	void onCommand(Player sender, String aliasUsed, String[] args);
	
	List<String> onTabComplete(Player sender, String aliasUsed, String[] args);
	
	List<String> getAliases();
	
	Rank getRequiredRank();
	
	Rank[] getRankOverrides();
	
	String getUsage();
	
	String getCompleteUsage();
	
}
