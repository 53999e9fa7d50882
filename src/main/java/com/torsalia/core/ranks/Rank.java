/*
 * Ranks are declared from highest to lowest, and permission checks compare ordinals, so a rank
 * passes any check for a rank declared at or after it. Each rank holds a bracketed chat tag and a
 * colour, and these build the tags and denial messages. The sub part defaults to empty.
 */
package com.torsalia.core.ranks;

import com.torsalia.core.account.Client;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilMessage;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public enum Rank
{

	OWNER("[OWNER]", ChatColor.RED),
	ADMIN("[ADMIN]", ChatColor.RED),
	MOD("[MOD]", ChatColor.DARK_GREEN),
	HELPER("[HELPER]", ChatColor.BLUE),
	BUILD_TEAM("[BUILD TEAM]", ChatColor.DARK_AQUA),
	MOJANG("[MOJANG]", ChatColor.GOLD),
	YT("[YT]", ChatColor.GOLD),
	/**
	 * The tag text embeds colour codes, so the plus is drawn in its own colour and the closing
	 * bracket goes back to the rank colour.
	 */
	MVP_PLUS("[MVP" + ChatColor.RED + "+" + ChatColor.AQUA + "]", ChatColor.AQUA),
	MVP("[MVP]", ChatColor.AQUA),
	VIP_PLUS("[VIP" + ChatColor.GOLD + "+" + ChatColor.GREEN + "]", ChatColor.GREEN),
	VIP("[VIP]", ChatColor.GREEN),
	DEFAULT("", ChatColor.GRAY);

	private String[] _desc;
	private String _name;
	private ChatColor _color;
	private String _sub = "";
	private boolean donor = false;

	private Rank(String name, ChatColor color)
	{
		this(name, "", color);
	}

	private Rank(String name, String sub, ChatColor color)
	{
		_name = name;
		_sub = sub;
		_color = color;
	}

	private Rank(String name, ChatColor color, boolean donate)
	{
		donor = donate;
		_name = name;
		_color = color;
	}

	public boolean isDonor()
	{
		return donor;
	}

	public String getName()
	{
		return _name;
	}

	/**
	 * With an empty sub, MOD gives "[MOD]". With a sub of "X", it gives "X [MOD]".
	 */
	public String getNameWithSub()
	{
		if (_sub.equals(""))
		{
			return _name;
		}

		return _sub + " " + _name;
	}

	public String getTag(boolean uppercase, boolean bold)
	{
		return _color.toString() + _name;
	}
	
	/**
	 * Uses the client's own rank colour in place of this rank's fixed colour.
	 */
	public String getTag(boolean uppercase, boolean bold, Client client){
		return client.getRankColor().toString() + _name;
	}

	public String getTag()
	{
		return _color.toString() + _name;
	}

	public String getFullTag(boolean uppercase, boolean bold)
	{
		String tag = "";

		if (_sub.equals(""))
		{
			tag = _name;
		}
		else
		{
			tag = _sub + " " + _name;
		}

		// Uppercasing happens before the colour is prefixed, so the colour code's letter, such as
		// the c in RED's code, is left untouched.
		if (uppercase)
		{
			tag = tag.toUpperCase();
		}
		return _color + tag;
	}

	public boolean hasRank(Rank rank)
	{
		return hasRank(null, rank, false);
	}

	public boolean hasRank(Player player, Rank rank, boolean inform)
	{
		// A lower ordinal means a higher rank. OWNER (0) checked against MOD (2) passes because 2
		// >= 0, while DEFAULT (11) against MOD fails because 2 < 11.
		if (rank.ordinal() >= this.ordinal())
		{
			return true;
		}
		else
		{
			// When inform is set, donor ranks get a purchase message and other ranks get a plain
			// "requires rank" message.
			if (inform)
			{
				if (!rank.isDonor())
				{
					UtilMessage.sendMessage(C.RED + "This requires rank " + rank.getTag(false, true) + C.RED + " or above.", player);
				}
				else
				{
					UtilMessage.sendMessage(C.AQUA + "This perk is exclusive rank " + rank.getTag(false, true) + C.AQUA + " and above. " + "Purchase " + rank.getName() + " at http://shop.network.example/ to gain access to this exclusive perk.", player);
				}
			}

			return false;
		}
	}

	public boolean hasSub()
	{
		if (_sub.length() > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public String[] getDesc()
	{
		return _desc;
	}

	public ChatColor getColor()
	{
		return _color;
	}

	public String getSub()
	{
		return _sub;
	}
	
	/**
	 * The method ignores this and compares the two arguments by declaration order. compare(OWNER,
	 * MOD, true) is true because OWNER comes first. With lower false it is true only when rank
	 * comes after compare. Equal ranks always give false.
	 */
	public boolean compare(Rank rank, Rank compare, boolean lower)
	{
		if (lower)
		{
			if (rank.compareTo(compare) < 0)
			{
				return true;
			}
		}
		else if (rank.compareTo(compare) > 0)
		{
			return true;
		}
		
		return false;
	}
}
