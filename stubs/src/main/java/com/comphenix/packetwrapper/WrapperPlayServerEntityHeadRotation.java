/* Stand-in for PacketWrapper's wrapper of the same name. */
package com.comphenix.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

public class WrapperPlayServerEntityHeadRotation extends AbstractPacket {
	public static final PacketType TYPE = PacketType.Play.Server.ENTITY_HEAD_ROTATION;

	/**
	 * Only this constructor exists here; PacketWrapper also has one with no arguments.
	 */
	public WrapperPlayServerEntityHeadRotation(PacketContainer packet) {
		super(packet, TYPE);
	}

	public void setEntityID(int value) {
		set("entityID", value);
	}

	public void setHeadYaw(byte value) {
		set("headYaw", value);
	}
}
