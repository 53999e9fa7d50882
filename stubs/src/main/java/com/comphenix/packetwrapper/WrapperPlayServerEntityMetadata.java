/* Stand-in for PacketWrapper's wrapper of the same name. */
package com.comphenix.packetwrapper;

import java.util.List;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

public class WrapperPlayServerEntityMetadata extends AbstractPacket {
	public static final PacketType TYPE = PacketType.Play.Server.ENTITY_METADATA;

	/**
	 * Only this constructor exists here; PacketWrapper can also wrap an existing container.
	 */
	public WrapperPlayServerEntityMetadata() {
		super(new PacketContainer(TYPE), TYPE);
	}

	public void setEntityID(int value) {
		set("entityID", value);
	}

	public void setMetadata(List<WrappedWatchableObject> value) {
		set("metadata", value);
	}
}
