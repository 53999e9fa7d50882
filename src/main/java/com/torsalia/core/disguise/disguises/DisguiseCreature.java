package com.torsalia.core.disguise.disguises;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Type: Insentient
 * DataWatcher: Creature
 */
public abstract class DisguiseCreature extends DisguiseInsentient
{
	public DisguiseCreature(Entity disguised, EntityType type, boolean synchronizeDataWatcher)
	{
		super(disguised, type, synchronizeDataWatcher);
	}	

}
