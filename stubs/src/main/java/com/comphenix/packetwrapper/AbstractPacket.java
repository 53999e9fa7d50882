/* Stand-in for PacketWrapper's base: named fields in a ProtocolLib container. */
package com.comphenix.packetwrapper;

import org.bukkit.entity.Player;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

public abstract class AbstractPacket {
	protected PacketContainer handle;

	protected AbstractPacket(PacketContainer handle, PacketType type) {
		if (handle.getType() != type)
			throw new IllegalArgumentException(handle.getType() + " is not a packet of type " + type);
		this.handle = handle;
	}

	public PacketContainer getHandle() {
		return handle;
	}

	/**
	 * PacketWrapper has no such method; values stored by name here are not seen by getIntegers()
	 * or the other typed modifiers.
	 */
	protected void set(String field, Object value) {
		handle.modifier(field).write(0, value);
	}

	protected Object get(String field) {
		return handle.modifier(field).read(0);
	}

	public void sendPacket(Player receiver) {
		ProtocolLibrary.getProtocolManager().sendServerPacket(receiver, handle);
	}
}
