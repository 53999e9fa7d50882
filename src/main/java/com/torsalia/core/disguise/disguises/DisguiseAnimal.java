/*
 * Abstract step between DisguiseAgeable and animal disguises such as DisguiseChicken and
 * DisguiseCow, so they inherit the baby flag at index 11; it adds nothing else.
 */
package com.torsalia.core.disguise.disguises;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Type: Creature
 * DataWatcher: Animal
 */
public abstract class DisguiseAnimal extends DisguiseAgeable
{
	public DisguiseAnimal(Entity disguised, EntityType type, boolean synchronizeDataWatcher)
	{
		super(disguised, type, synchronizeDataWatcher);
	}
}
