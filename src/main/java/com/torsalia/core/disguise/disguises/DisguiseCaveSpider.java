/*
 * Disguises an entity as a cave spider by reusing everything from DisguiseSpider with the
 * CAVE_SPIDER type. Only the spawn packet is overridden; it carries the disguised entity's id,
 * position and rotation and this disguise's metadata.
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
 * DataWatcher: CaveSpider
 */

public class DisguiseCaveSpider extends DisguiseSpider
{
	public DisguiseCaveSpider(Entity disguised, boolean synchronizeDataWatcher)
	{
		super(disguised, EntityType.CAVE_SPIDER, synchronizeDataWatcher);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public AbstractPacket getSpawnPacket()
    {
        WrapperPlayServerSpawnEntityLiving wrapper= new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(this._disguised.getId());
        wrapper.setType(type);
        // Each call draws a new random UUID, so repeated spawn packets for one disguise do not
        // share a unique id.
        wrapper.setUniqueId(UUID.randomUUID());
        wrapper.setX(this._disguised.locX);
        wrapper.setY(this._disguised.locY);
        wrapper.setZ(this._disguised.locZ);
        wrapper.setMetadata(_dataWatcher);
        wrapper.setYaw(this._disguised.yaw);
        // The entity's pitch is sent as the head pitch.
        wrapper.setHeadPitch(this._disguised.pitch);
        return wrapper;
    }
}
