/*
 * Sends one player a client-only armor stand that carries a name above a MobNPC. The stand's
 * metadata starts as a deep copy from a real armor stand, then gets fixed values written at
 * several indexes, including the name, and is sent in a living-entity spawn packet placed above
 * the NPC.
 */
package com.torsalia.core.npc.types;

import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.torsalia.core.utils.UtilEntity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class NamePlate
{
	
	private int _entityID;
	
	private String _name;
	
	/**
	 * Read at spawn time for world, position, rotation and type, so the plate uses wherever the
	 * NPC is at that moment.
	 */
	private MobNPC _npc;
	
	private WrappedDataWatcher _watcher;
	
	public NamePlate(String name, MobNPC npc)
	{
		// Taken from the server's entity counter, so no entity or other NPC has the same ID.
		_entityID = UtilEntity.getNextEntityId(true);
		_name = name;
		_npc = npc;
		
	}
	
	public void spawn(Player reciever)
	{
		sendSpawnPacket(reciever);
	}
	
	private void sendSpawnPacket(Player reciever)
	{
		_watcher = getDefaultMetadata(_npc.getLocation().getWorld(), EntityType.ARMOR_STAND);
		_watcher.setObject(0, (byte) 0x20);
		_watcher.setObject(2, _name);
		_watcher.setObject(3, true);
		_watcher.setObject(10, (byte) 0x1);
		_watcher.setObject(10, (byte) 0x2);
		_watcher.setObject(10, (byte) 0x8);
		WrapperPlayServerSpawnEntityLiving packet = new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
		packet.setEntityID(_entityID);
		// A new random UUID is used on every spawn, independent of the NPC's own entity.
		packet.setUniqueId(UUID.randomUUID());
		packet.setType(EntityType.ARMOR_STAND);
		packet.setX(_npc.getLocation().getX());
		// Raises the plate by the type's head height; for example, an NPC at y 64 with head height
		// 1.6 puts the plate at 65.6.
		packet.setY(_npc.getLocation().getY() + _npc.getType().getHeadHeight());
		packet.setZ(_npc.getLocation().getZ());
		packet.setHeadPitch(_npc.getLocation().getPitch());
		packet.setYaw(_npc.getLocation().getYaw());
		packet.setMetadata(_watcher);
		packet.sendPacket(reciever);
	}
	
	// Spawns a temporary entity to copy its default metadata, then removes it
	private WrappedDataWatcher getDefaultMetadata(World world, EntityType type)
	{
		// Same throwaway-entity approach as in MobNPC, here always with an armor stand.
		Entity metaEntity = world.spawnEntity(new Location(world, 0D, 256D, 0D), type);
		WrappedDataWatcher watcher = WrappedDataWatcher.getEntityWatcher(metaEntity).deepClone();
		metaEntity.remove();
		return watcher;
	}
	
	
}
