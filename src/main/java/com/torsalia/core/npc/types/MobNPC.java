/*
 * Shows a living mob to one player through packets alone, with a floating name plate above it.
 * Each spawn call copies the default metadata of a real entity of the same type, sends a
 * living-entity spawn packet at the stored location, then creates and spawns a new NamePlate that
 * reads this NPC's location and type.
 */
package com.torsalia.core.npc.types;

import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.torsalia.core.utils.UtilEntity;
import com.torsalia.core.utils.enums.LivingEntityType;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public abstract class MobNPC implements NPC
{
	
	private int _entityID;
	
	private String _name;
	/**
	 * A clone of the location passed in, so later changes to the caller's object do not move the
	 * NPC; getLocation hands out this clone itself.
	 */
	private Location _loc;
	private LivingEntityType _type;
	
	private WrappedDataWatcher _watcher;
	
	public MobNPC(String name, Location loc, LivingEntityType type)
	{
		// Taken from the server's entity counter, so no entity or other NPC has the same ID.
		_entityID = UtilEntity.getNextEntityId(true);
		_name = name;
		_loc = loc.clone();
		_type = type;
		
		
	}
	
	@Override
	public void spawn(Player reciever)
	{
		// Rebuilt on every call, which spawns and removes a real entity in the NPC's world each
		// time.
		_watcher = getDefaultMetadata(_loc.getWorld(), _type.getEntityType());
		WrapperPlayServerSpawnEntityLiving packet = new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
		packet.setEntityID(_entityID);
		packet.setType(_type.getEntityType());
		packet.setX(_loc.getX());
		packet.setY(_loc.getY());
		packet.setZ(_loc.getZ());
		// Yaw and pitch go in as degrees; the wrapper converts them to angle steps.
		packet.setHeadPitch(_loc.getPitch());
		packet.setYaw(_loc.getYaw());
		packet.setMetadata(_watcher);
		packet.sendPacket(reciever);
		// A new NamePlate with a fresh entity ID is made on each call, so spawning for two players
		// gives two different plate IDs.
		setNamePlate(_name, reciever);
	}
	
	private void setNamePlate(String name, Player reciever)
	{
		NamePlate plate = new NamePlate(name, this);
		plate.spawn(reciever);
	}
	
	// Spawns a temporary entity to copy its default metadata, then removes it
	private WrappedDataWatcher getDefaultMetadata(World world, EntityType type)
	{
		// The throwaway entity is placed at (0, 256, 0) in the given world and removed right after
		// its watcher is deep-cloned, so the returned copy does not depend on the removed entity.
		Entity metaEntity = world.spawnEntity(new Location(world, 0D, 256D, 0D), type);
		WrappedDataWatcher watcher = WrappedDataWatcher.getEntityWatcher(metaEntity).deepClone();
		metaEntity.remove();
		return watcher;
	}
	
	public abstract void onInteract(Player player);
	
	public int getEntityID() {
		return _entityID;
	}
	
	public Location getLocation() {
		return _loc;
	}
	
	public LivingEntityType getType() {
		return _type;
	}
}
