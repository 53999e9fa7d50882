/* Stand-in for PacketWrapper's wrapper of the same name. */
package com.comphenix.packetwrapper;

import java.util.Arrays;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

public class WrapperPlayServerEntityDestroy extends AbstractPacket {
	public static final PacketType TYPE = PacketType.Play.Server.ENTITY_DESTROY;

	public WrapperPlayServerEntityDestroy(PacketContainer packet) {
		super(packet, TYPE);
	}

	/**
	 * Stores the ids as text, while PacketWrapper writes the int array.
	 */
	public void setEntityIds(int[] value) {
		set("entityIds", Arrays.toString(value));
	}
}
