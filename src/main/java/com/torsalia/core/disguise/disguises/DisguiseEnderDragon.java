/*
 * Describes an ender dragon disguise: it fixes the disguise type and the hit sound name, and
 * builds a living-entity spawn packet from the disguised entity's id, position and rotation plus
 * the shared data watcher. It adds no watcher entries of its own.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguiseEnderDragon extends DisguiseInsentient
{	
	public DisguiseEnderDragon(Entity disguised, boolean synchronizeDataWatcher) 
	{
		super(disguised, EntityType.ENDER_DRAGON, synchronizeDataWatcher);
	}

	public String getDamageSound() 
	{
		return "mob.enderdragon.hit";
	}
	
    /**
     * Each call builds a new packet with a fresh random UUID, while the entity id stays the
     * disguised entity's own.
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
