/*
 * Describes a giant zombie disguise: fixed type, no extra watcher entries, and a spawn packet
 * built from the disguised entity's id, position and rotation and the shared data watcher.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguiseGiantZombie extends DisguiseMonster
{	
	public DisguiseGiantZombie(Entity disguised, boolean synchronizeDataWatcher) 
	{
		super(disguised, EntityType.GIANT, synchronizeDataWatcher);
	}

	public String getDamageSound() 
	{
		// This disguise has no hit sound name, so callers of getDamageSound must cope with null
		// here.
		return null;
	}
	
    /**
     * Each call gives the packet a fresh random UUID.
     */
    public AbstractPacket getSpawnPacket()
    {
		WrapperPlayServerSpawnEntityLiving entity = new 
				WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
		
		entity.setEntityID(_disguised.getId());
		entity.setType(type);
		entity.setUniqueId(UUID.randomUUID());
		entity.setX(_disguised.locX);
		entity.setY(_disguised.locY);
		entity.setZ(_disguised.locZ);
		entity.setMetadata(_dataWatcher);
		// Yaw and pitch go in as degrees; the wrapper converts them to angle steps.
		entity.setYaw(_disguised.yaw);
		entity.setHeadPitch(_disguised.pitch);
		
		return entity;	
    }  
}
