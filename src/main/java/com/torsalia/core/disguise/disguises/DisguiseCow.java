/*
 * Disguises an entity as a cow. All metadata, such as the inherited baby flag at index 11, comes
 * from DisguiseAnimal and its parents, so only the damage sound name and the spawn packet are
 * defined here.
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
 * Type: Animal
 * DataWatcher: Cow
 */

public class DisguiseCow extends DisguiseAnimal
{
	public DisguiseCow(Entity disguised, boolean synchronizeDataWatcher)
	{
		super(disguised, EntityType.COW, synchronizeDataWatcher);
	}
	
	
	@Override
	public String getDamageSound()
	{
		return "mob.cow.hurt";
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public AbstractPacket getSpawnPacket()
    {
        WrapperPlayServerSpawnEntityLiving wrapper= new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(this._disguised.getId());
        wrapper.setType(type);
        // Each packet gets its own random UUID rather than one kept for the disguise.
        wrapper.setUniqueId(UUID.randomUUID());
        wrapper.setX(this._disguised.locX);
        wrapper.setY(this._disguised.locY);
        wrapper.setZ(this._disguised.locZ);
        // Metadata is taken from this disguise's data watcher, not from the real entity.
        wrapper.setMetadata(_dataWatcher);
        wrapper.setYaw(this._disguised.yaw);
        wrapper.setHeadPitch(this._disguised.pitch);
        return wrapper;
    }
}
