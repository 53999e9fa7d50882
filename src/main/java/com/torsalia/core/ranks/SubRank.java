/*
 * Sub ranks carry a name and turn a rank string into display lines. getSubRank maps "Developer" to
 * its own subclass and any other name to a plain SubRank whose get returns an empty list.
 */
package com.torsalia.core.ranks;

import java.util.ArrayList;
import java.util.List;

public class SubRank
{

	protected String Name;

	public SubRank(String name)
	{
		Name = name;
	}
	
	public String getName(){
		return Name;
	}

	public List<String> get(String rank, boolean animated)
	{
		return new ArrayList<>();
	}

	public static SubRank getSubRank(String name)
	{
		switch (name)
		{
			case "Developer":
				return new DeveloperSubRank();
			default:
				return new SubRank(name);
		}
	}
}
