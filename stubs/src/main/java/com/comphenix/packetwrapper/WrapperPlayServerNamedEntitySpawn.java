/* Stand-in for PacketWrapper's wrapper of the same name. */
package com.comphenix.packetwrapper;

import java.util.UUID;

import org.bukkit.util.Vector;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;

public class WrapperPlayServerNamedEntitySpawn extends AbstractPacket {
	public static final PacketType TYPE = PacketType.Play.Server.NAMED_ENTITY_SPAWN;

	/**
	 * Fields start empty here, not at the default values PacketWrapper writes into a new packet.
	 */
	public WrapperPlayServerNamedEntitySpawn() {
		this(new PacketContainer(TYPE));
	}

	public WrapperPlayServerNamedEntitySpawn(PacketContainer packet) {
		super(packet, TYPE);
	}

	public void setEntityID(int value) {
		set("entityID", value);
	}

	public void setPlayerUUID(UUID value) {
		set("uuid", value);
	}

	public void setPosition(Vector value) {
		setX(value.getX());
		setY(value.getY());
		setZ(value.getZ());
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

	public void setMetadata(WrappedDataWatcher value) {
		set("metadata", value);
	}
}
