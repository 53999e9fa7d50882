/* Stand-in for PacketWrapper's wrapper of the same name. */
package com.comphenix.packetwrapper;

import java.util.UUID;

import org.bukkit.entity.EntityType;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;

public class WrapperPlayServerSpawnEntityLiving extends AbstractPacket {
	public static final PacketType TYPE = PacketType.Play.Server.SPAWN_ENTITY_LIVING;

	public WrapperPlayServerSpawnEntityLiving() {
		this(new PacketContainer(TYPE));
	}

	public WrapperPlayServerSpawnEntityLiving(PacketContainer packet) {
		super(packet, TYPE);
	}

	public int getEntityID() {
		// An id that was never set gives null here, so unboxing throws NullPointerException;
		// ProtocolLib reads the packet's default 0.
		return (Integer) get("entityID");
	}

	public void setEntityID(int value) {
		set("entityID", value);
	}

	public void setUniqueId(UUID value) {
		set("uuid", value);
	}

	public EntityType getType() {
		return (EntityType) get("type");
	}

	public void setType(EntityType value) {
		set("type", value);
	}

	public void setType(int value) {
		set("type", EntityType.fromId(value));
	}

	public void setX(double value) {
		set("x", value);
	}

	public void setY(double value) {
		set("y", value);
	}

	public void setZ(double value) {
		set("z", value);
	}

	public void setYaw(float value) {
		set("yaw", value);
	}

	public void setPitch(float value) {
		set("pitch", value);
	}

	public void setHeadPitch(float value) {
		set("headPitch", value);
	}

	public void setMetadata(WrappedDataWatcher value) {
		set("metadata", value);
	}

	public WrappedDataWatcher getMetadata() {
		return (WrappedDataWatcher) get("metadata");
	}
}
