/*
 * Adds a rank and a set of override ranks to a player NPC without using them itself; both are
 * stored as given and returned by the getters, with the array shared rather than copied.
 */
package com.torsalia.core.npc.types;

import com.torsalia.core.ranks.Rank;

import org.bukkit.Location;

public abstract class PermissionPlayerNPC extends PlayerNPC
{
	
	private Rank rank;
	private Rank[] overrides;
	
	public PermissionPlayerNPC(String name, Location loc, Rank rank, Rank[] overrides)
	{
		super(name, loc);
		this.rank = rank;
		this.overrides = overrides;
	}
	
	public Rank getRank() {
		return rank;
	}
	
	public Rank[] getOverrides() {
		return overrides;
	}
}
