/*
 * Describes a ghast disguise whose data watcher keeps an attacking flag as a Boolean at index 11,
 * set to false at fill time. The setter writes it through watch, the getter reads it back, and the
 * spawn packet carries the watcher as metadata.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguiseGhast extends DisguiseFlying
{	
	public DisguiseGhast(Entity disguised, boolean synchronizeDataWatcher) 
	{
		super(disguised, EntityType.GHAST, synchronizeDataWatcher);
	}

	public void fillDataWatcher() 
	{
 		super.fillDataWatcher();
		
		setObject(11, false);
	}
	
	public boolean isAttacking()
	{
		// Reads the stored object's text, so a Boolean true gives "true" and parses to true; any
		// other text parses to false.
		return Boolean.parseBoolean(_dataWatcher.getObject(11).toString());
	}
	
	public void setAttacking(boolean attacking)
	{
		// Passing the primitive boxes it to Boolean, so setObject keeps the Boolean serializer
		// used at fill time.
		watch(11, attacking, _dataWatcher);
	}

	public String getDamageSound()
	{
		return "mob.ghast.scream";
	}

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
