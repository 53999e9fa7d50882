/*
 * Describes an iron golem disguise with a fixed type and hit sound name and no extra watcher
 * entries, plus a spawn packet built from the disguised entity's id, position and rotation and the
 * shared data watcher.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguiseIronGolem extends DisguiseGolem
{	
	public DisguiseIronGolem(Entity disguised, boolean synchronizeDataWatcher) 
	{
		super(disguised, EntityType.IRON_GOLEM, synchronizeDataWatcher);
	}

	public String getDamageSound() 
	{
		return "mob.irongolem.hit";
	}
	
    /**
     * Each call yields a new packet with a fresh random UUID; the entity id is always the
     * disguised entity's own, so the packet describes that entity under the iron golem type.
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
