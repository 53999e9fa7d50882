/*
 * Disguises an entity as a blaze, adding a flag byte at metadata index 11 whose 0x01 bit onFire
 * and setFire read and toggle. It also builds the living-entity spawn packet that clients receive
 * for it.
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
 * DataWatcher: Blaze
 */

public class DisguiseBlaze extends DisguiseMonster
{
	public DisguiseBlaze(Entity disguised, boolean synchronizeDataWatcher)
	{
		super(disguised, EntityType.BLAZE, synchronizeDataWatcher);
	}
	
	@Override
	public void fillDataWatcher()
	{
		super.fillDataWatcher();
        // Starts cleared, so a new blaze disguise reports not on fire until setFire(true).
        setObject(11, (byte) 0);
	}
	
	public boolean onFire()
	{
        if ((_dataWatcher.getByte(11) & 0x01) != 0)
        {
        	return true;
        }
        else
        {
        	return false;
        }
	}
	
	public void setFire(boolean fire)
	{
        // Other bits of the byte survive: 0x00 with setFire(true) gives 0x01, and 0x01 with
        // setFire(false) gives 0x00.
        byte old = _dataWatcher.getByte(11);
		if (fire)
		{
			watch(11, (byte) (old | 0x01), _dataWatcher);
		}
		else
		{
			watch(11, (byte) (old & ~0x01), _dataWatcher);
		}
	}
	
	@Override
	public String getDamageSound()
	{
		return "mob.blaze.hit";
	}

	@SuppressWarnings("deprecation")
	@Override
	public AbstractPacket getSpawnPacket()
    {
        WrapperPlayServerSpawnEntityLiving wrapper= new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(this._disguised.getId());
        wrapper.setType(type);
        // A fresh random UUID is generated on every call, so two spawn packets for the same
        // disguise carry different unique ids.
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
