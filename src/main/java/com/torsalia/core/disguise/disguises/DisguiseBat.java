/*
 * Disguises an entity as a bat, storing a flag byte at metadata index 11 whose 0x01 bit isSleeping
 * and setSleeping read and change. Clients learn of it through a living-entity spawn packet built
 * from the disguised entity's id, position and rotation.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Type: Ambient
 * DataWatcher: Bat
 */

public class DisguiseBat extends DisguiseAmbient
{
	public DisguiseBat(Entity disguised, boolean synchronizeDataWatcher)
	{
		super(disguised, EntityType.BAT, synchronizeDataWatcher);
	}
	
	@Override
	public void fillDataWatcher()
	{
		super.fillDataWatcher();
        // Starts with every bit of the flag byte clear, so a new bat disguise reports not
        // sleeping.
        setObject(11, (byte) 0);
	}

	public boolean isSleeping()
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
	
	public void setSleeping(boolean sleeping)
	{
        // Only bit 0x01 changes: 0x03 becomes 0x02 after setSleeping(false), and 0x00 becomes 0x01
        // after setSleeping(true).
        byte old = _dataWatcher.getByte(11);
		if (sleeping)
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
		return "mob.bat.hurt";
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public AbstractPacket getSpawnPacket()
    {
        // No unique id is set on this packet.
        WrapperPlayServerSpawnEntityLiving wrapper= new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(this._disguised.getId());
        wrapper.setType(type);
        wrapper.setX(this._disguised.locX);
        wrapper.setY(this._disguised.locY);
        wrapper.setZ(this._disguised.locZ);
        wrapper.setMetadata(_dataWatcher);
        wrapper.setYaw(this._disguised.yaw);
        wrapper.setHeadPitch(this._disguised.pitch);
        return wrapper;
    }
}
