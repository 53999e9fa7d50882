/*
 * Abstract flying disguise layer that passes the disguised entity, type and sync flag up
 * unchanged.
 */
package com.torsalia.core.disguise.disguises;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public abstract class DisguiseFlying extends DisguiseInsentient
{	
	public DisguiseFlying(Entity disguised, EntityType type, boolean synchronizeDataWatcher) 
	{
		super(disguised, type, synchronizeDataWatcher);
	}
}
