/*
 * Describes an enderman disguise whose data watcher holds the carried block at indices 11 and 13
 * and the screaming flag at index 12. Setters write through watch, getters read back from the same
 * watcher, and the spawn packet sends that watcher as metadata.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class DisguiseEnderman extends DisguiseMonster
{	
	public DisguiseEnderman(Entity disguised, boolean synchronizeDataWatcher) 
	{
		super(disguised, EntityType.ENDERMAN, synchronizeDataWatcher);
	}
	
	/**
	 * The value types here must match what the setters write: an Integer at 11, a Boolean at 12
	 * and a Byte at 13, since setObject picks the serializer from the value's class.
	 */
	public void fillDataWatcher() 
	{
 		super.fillDataWatcher();
		
		setObject(11, 0);
		setObject(12, false);
		setObject(13, (byte) 0);
	}
	
	public ItemStack getHeldBlock()
	{
		// Index 11 holds the material id shifted left by 4, as setHeldBlock stores it; the data
		// value comes from index 13.
		return new ItemStack(Material.getMaterial(_dataWatcher.getInteger(11) >> 4), 1, _dataWatcher.getByte(13));
	}
	
	public void setHeldBlock(ItemStack block)
	{
		// Example: type id 35 with data 14 stores (35 << 4) | 14 = 574 at index 11 and 14 again at
		// index 13, and getHeldBlock reads back 574 >> 4 = 35. The block must not be null.
		watch(11, ((block.getTypeId() << 4) | block.getData().getData()), _dataWatcher);
		watch(13, block.getData().getData(), _dataWatcher);
	}
	
	public boolean isScreaming()
	{
		return Boolean.parseBoolean(_dataWatcher.getObject(12).toString());
	}
	
	public void setScreaming(boolean screaming)
	{
		watch(12, screaming, _dataWatcher);
	}

	public String getDamageSound() 
	{
		return "mob.endermen.hit";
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
		entity.setYaw(_disguised.yaw);
		entity.setHeadPitch(_disguised.pitch);
		
		return entity;	
    }  

}
