/*
 * Shows a fake player to one viewer through packets: a player-list entry for a game profile, a
 * named-entity spawn at the stored location, and a head rotation. The profile's UUID links the
 * list entry to the spawned entity, so the info packet has to reach the client before the spawn
 * packet. Subclasses supply interaction and may hook onSpawn, which runs after all three packets;
 * skins travel as a signed textures property on the profile.
 */
package com.torsalia.core.npc.types;

import com.comphenix.packetwrapper.WrapperPlayServerEntityHeadRotation;
import com.comphenix.packetwrapper.WrapperPlayServerNamedEntitySpawn;
import com.comphenix.packetwrapper.WrapperPlayServerPlayerInfo;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.PlayerInfoData;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedSignedProperty;
import com.torsalia.core.utils.UtilEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public abstract class PlayerNPC implements NPC {
	
	/**
	 * Protected so subclasses can read it; set either from the entity counter or from the id
	 * passed to the second constructor.
	 */
	protected int entityID;
	
	private WrappedGameProfile profile;
	private Location loc;
	/**
	 * Byte serializer from the registry, used to type the metadata entry written in
	 * sendSpawnPacket.
	 */
	protected WrappedDataWatcher.Serializer byteSerial = WrappedDataWatcher.Registry.get(Byte.class);
	
	public PlayerNPC(String name, Location loc)
	{
		// Taken from the server's entity counter, so no entity or other NPC has the same ID.
		this.entityID = UtilEntity.getNextEntityId(true);
		this.profile = new WrappedGameProfile(UUID.randomUUID(), name);
		this.loc = loc;
	}
	
	/**
	 * Uses the given id instead of taking one from the entity counter, so the caller must keep it
	 * unique; the skin is applied right away.
	 */
	public PlayerNPC(String name, Location loc, String value, String sig, int id)
	{
		this.profile = new WrappedGameProfile(UUID.randomUUID(), name);
		this.loc = loc;
		this.entityID = id;
		changeSkin(value, sig);
	}
	
	@Override
	public void spawn(Player reciever)
	{
		// Order matters: the ADD_PLAYER entry carries the profile that the client looks up by the
		// UUID in the spawn packet, and the head rotation refers to the entity that the spawn
		// creates.
		sendInfoPacket(reciever);
		sendSpawnPacket(reciever);
		sendHeadRotationPacket(reciever);
		onSpawn(reciever);
	}
	
	public abstract void onInteract(Player reciever);
	
	public void onSpawn(Player reciever)
	{}
	
	public void setName(String name)
	{
		// Makes a new profile with a new UUID and no properties, so any skin must be set again
		// with changeSkin, and players already shown the NPC keep the old profile until it is
		// spawned for them again.
		this.profile = new WrappedGameProfile(UUID.randomUUID(), name);
	}
	
	public void changeSkin(String encodedBase64Value, String encodedBase64Signature)
	{
		// Puts a textures property on the current profile; value and signature are passed on
		// unchanged and only reach players in spawns sent afterwards.
		profile.getProperties().put("textures", new WrappedSignedProperty("textures", encodedBase64Value, encodedBase64Signature));
	}
	
	private void sendInfoPacket(Player reciever)
	{
		WrapperPlayServerPlayerInfo packet = new WrapperPlayServerPlayerInfo(new PacketContainer(PacketType.Play.Server.PLAYER_INFO));
		packet.setAction(EnumWrappers.PlayerInfoAction.ADD_PLAYER);
		// Latency 1, game mode NOT_SET and the profile name as display text; the removal packet
		// uses the same values.
		PlayerInfoData data = new PlayerInfoData(this.profile, 1, EnumWrappers.NativeGameMode.NOT_SET, WrappedChatComponent.fromText(this.profile.getName()));
		List<PlayerInfoData> dataList = new ArrayList<PlayerInfoData>();
		dataList.add(data);
		packet.setData(dataList);
		packet.sendPacket(reciever);
	}
	
	public void sendRemoveInfoPacket(Player reciever)
	{
		WrapperPlayServerPlayerInfo packet = new WrapperPlayServerPlayerInfo(new PacketContainer(PacketType.Play.Server.PLAYER_INFO));
		packet.setAction(EnumWrappers.PlayerInfoAction.REMOVE_PLAYER);
		// Built from the current profile, so after setName it names the new UUID, not the one
		// added by an earlier spawn.
		PlayerInfoData data = new PlayerInfoData(this.profile, 1, EnumWrappers.NativeGameMode.NOT_SET, WrappedChatComponent.fromText(this.profile.getName()));
		List<PlayerInfoData> dataList = new ArrayList<PlayerInfoData>();
		dataList.add(data);
		packet.setData(dataList);
		packet.sendPacket(reciever);
	}
	
	private void sendSpawnPacket(Player reciever)
	{
		WrapperPlayServerNamedEntitySpawn packet = new WrapperPlayServerNamedEntitySpawn(new PacketContainer(PacketType.Play.Server.NAMED_ENTITY_SPAWN));
		// A fresh watcher holding only this one entry; no defaults are copied from a real entity,
		// unlike MobNPC.
		WrappedDataWatcher watcher = new WrappedDataWatcher();
		watcher.setObject(new WrappedDataWatcher.WrappedDataWatcherObject(12, this.byteSerial), (byte) 255);
		packet.setEntityID(this.entityID);
		packet.setPlayerUUID(this.profile.getUUID());
		packet.setPosition(this.loc.toVector());
		packet.setYaw(this.loc.getYaw());
		packet.setPitch(this.loc.getPitch());
		packet.setMetadata(watcher);
		packet.sendPacket(reciever);
	}
	
	private void sendHeadRotationPacket(Player reciever)
	{
		WrapperPlayServerEntityHeadRotation packet = new WrapperPlayServerEntityHeadRotation(new PacketContainer(PacketType.Play.Server.ENTITY_HEAD_ROTATION));
		packet.setEntityID(this.entityID);
		// Converts degrees to 256 steps per turn: yaw 90 gives 64, and yaw 180 gives 128, which
		// the byte cast stores as -128.
		packet.setHeadYaw((byte) (this.loc.getYaw() * 256F / 360F));
		packet.sendPacket(reciever);
	}
	
	public int getEntityID() {
		return entityID;
	}
	
	public WrappedGameProfile getProfile() {
		return profile;
	}
	
	public Location getLocation() {
		return loc;
	}
}
