/*
 * Abstract golem disguise layer that passes the disguised entity, type and sync flag up unchanged.
 */
package com.torsalia.core.disguise.disguises;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public abstract class DisguiseGolem extends DisguiseCreature
{	
	public DisguiseGolem(Entity disguised, EntityType type, boolean synchronizeDataWatcher) 
	{
		super(disguised, type, synchronizeDataWatcher);
	}

}
