/*
 * Disguises an entity as a creeper, keeping three creeper entries in the data watcher: an integer
 * fuse state at index 11, and booleans for powered at 12 and ignited at 13. Each getter and setter
 * pair reads and writes one of those indices, and getSpawnPacket sends them in a living-entity
 * spawn packet.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Type: Monster
 * DataWatcher: Creeper
 */

public class DisguiseCreeper extends DisguiseMonster
{
	public DisguiseCreeper(Entity disguised, boolean synchronizeDataWatcher)
	{
		super(disguised, EntityType.CREEPER, synchronizeDataWatcher);
	}
	
	@Override
	public void fillDataWatcher()
	{
		super.fillDataWatcher();
        // Defaults are fuse -1 (not fused), not powered and not ignited.
        setObject(11, -1);
        setObject(12, false);
        setObject(13, false);
	}

	public boolean isFused()
	{
		// Only the exact value 1 counts as fused, so -1 and any other integer read as false.
		if (_dataWatcher.getInteger(11) == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void setFused(boolean fused)
	{
        watch(11, fused ? 1 : -1, _dataWatcher);
	}
	
	public boolean isPowered()
	{
        // The stored object is turned back into a boolean through its string form, which is true
        // only for "true" in any case.
        return Boolean.parseBoolean(_dataWatcher.getObject(12).toString());
	}
	
	public void setPowered(boolean powered)
	{
        watch(12, powered, _dataWatcher);
	}
	
	public boolean isIgnited()
	{
        return Boolean.parseBoolean(_dataWatcher.getObject(13).toString());
	}
	
	public void setIgnited(boolean ignited)
	{
        watch(13, ignited, _dataWatcher);
	}
	
	@Override
	public String getDamageSound()
	{
		return "mob.creeper.say";
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public AbstractPacket getSpawnPacket()
    {
        WrapperPlayServerSpawnEntityLiving wrapper= new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(this._disguised.getId());
        wrapper.setType(type);
        wrapper.setUniqueId(UUID.randomUUID());
        wrapper.setX(this._disguised.locX);
        wrapper.setY(this._disguised.locY);
        wrapper.setZ(this._disguised.locZ);
        wrapper.setMetadata(_dataWatcher);
        wrapper.setYaw(this._disguised.yaw);
        wrapper.setHeadPitch(this._disguised.pitch);
        return wrapper;
    }
}
