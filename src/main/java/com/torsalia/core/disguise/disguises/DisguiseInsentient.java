/*
 * Abstract disguise layer that forwards the disguised entity, type and sync flag to its parent
 * unchanged.
 */
package com.torsalia.core.disguise.disguises;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public abstract class DisguiseInsentient extends DisguiseLiving
{	
	public DisguiseInsentient(Entity disguised, EntityType type, boolean synchronizeDataWatcher) 
	{
		super(disguised, type, synchronizeDataWatcher);
	}	
}
