/*
 * Abstract Command that stores rank, usage, overrides and aliases from its constructor. Execution
 * and tab completion are left to subclasses.
 */
package com.torsalia.core.command;

import com.torsalia.core.ranks.Rank;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;

public abstract class CommandBase implements Command {

	private Rank _requiredRank;
	private String _usage;
	private Rank[] _rankOverrides;
	private List<String> _aliases;

	public CommandBase(Rank requiredRank, String usage, Rank[] rankOverrides, String... aliases) {
		_requiredRank = requiredRank;
		_usage = usage;
		_rankOverrides = rankOverrides;
		// Fixed-size list backed by the varargs array; the first alias serves as the primary name.
		_aliases = Arrays.asList(aliases);
	}


	@Override
	public List<String> getAliases() {
		return _aliases;
	}

	@Override
	public Rank getRequiredRank() {
		return _requiredRank;
	}

	@Override
	public Rank[] getRankOverrides() {
		return _rankOverrides;
	}

	@Override
	public String getUsage() {
		return _usage;
	}

	@Override
	public String getCompleteUsage() {
		// Example: usage "<player>" and alias "ban" give the rank color, "/ban", a gray "
		// <player>", then the rank name. An empty usage drops the gray part. Needs at least one
		// alias, or get(0) throws.
		return _requiredRank.getColor() + "/" + this._aliases.get(0) + (!_usage.isEmpty() ? ChatColor.GRAY + " " + _usage : "") + " " + _requiredRank.getColor() + _requiredRank.getName();
	}


}
