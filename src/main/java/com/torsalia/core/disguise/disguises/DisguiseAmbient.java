/*
 * Abstract step between DisguiseInsentient and ambient mobs such as DisguiseBat; it adds no
 * metadata and only forwards the constructor arguments.
 */
package com.torsalia.core.disguise.disguises;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Type: Insentient
 * DataWatcher: Ambient
 */
public abstract class DisguiseAmbient extends DisguiseInsentient
{
	public DisguiseAmbient(Entity disguised, EntityType type, boolean synchronizeDataWatcher)
	{
		super(disguised, type, synchronizeDataWatcher);
	}	
}
