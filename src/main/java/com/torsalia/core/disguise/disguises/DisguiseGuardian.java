/*
 * Describes a guardian disguise whose data watcher packs two flags into a byte at index 11 and a
 * target entity id into an Integer at index 12. hasFlag and setFlag give bit access to that byte
 * for the spike and elder accessors, and the hit sound name depends on the elder bit and on
 * whether the disguised entity is in water.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.torsalia.core.utils.UtilEntity;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguiseGuardian extends DisguiseMonster
{	
	public DisguiseGuardian(Entity disguised, boolean synchronizeDataWatcher) 
	{
		super(disguised, EntityType.GUARDIAN, synchronizeDataWatcher);
	}
	
	public void fillDataWatcher() 
	{
 		super.fillDataWatcher();
 		
 		setObject(11, (byte) 0);
		setObject(12, 0);
	}
	
	private boolean hasFlag(int flag) 
	{
		if ((_dataWatcher.getByte(11) & flag) != 0) return true;
		
		return false;
	}

	private void setFlag(int mask, boolean flag) 
	{
		byte old = _dataWatcher.getByte(11);

		// Example: from 0x02, setting 0x04 stores 0x06, and clearing 0x02 from 0x06 stores 0x04.
		// The cast keeps the value a Byte so the byte serializer is used.
		if (flag) watch(11, (byte) (old | mask), _dataWatcher);
		
		else watch(11, (byte) (old & ~mask), _dataWatcher);
	}
	
	public boolean isRetractedSpikes()
	{
		return hasFlag(0x02);
	}

	public void setRetractedSpikes(boolean retractedSpikes)
	{
		setFlag(0x02, retractedSpikes);
	}
	
	public boolean isElder()
	{
		return hasFlag(0x04);
	}

	public void setElder(boolean elder)
	{
		setFlag(0x04, elder);
	}
	
	public int getTargetEntityId() 
	{
        return _dataWatcher.getInteger(12);
	}
    
	public void setTargetEntityId(int id) 
	{
    	watch(12, id, _dataWatcher);
	}

	public String getDamageSound() 
	{
		// The elder bit wins even in water; otherwise the water check on the disguised entity
		// picks between the two normal sounds.
		return isElder() ? "mob.guardian.elder.hit" : 
								   UtilEntity.inWater(_disguised.getBukkitEntity()) ? "mob.guardian.hit" : 
									   															  "mob.guardian.land.hit";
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
