/* Stand-in for PacketWrapper's wrapper of the same name. */
package com.comphenix.packetwrapper;

import java.util.List;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerInfoAction;
import com.comphenix.protocol.wrappers.PlayerInfoData;

public class WrapperPlayServerPlayerInfo extends AbstractPacket {
	public static final PacketType TYPE = PacketType.Play.Server.PLAYER_INFO;

	/**
	 * No default values are written here, unlike the new packets PacketWrapper creates.
	 */
	public WrapperPlayServerPlayerInfo() {
		this(new PacketContainer(TYPE));
	}

	public WrapperPlayServerPlayerInfo(PacketContainer packet) {
		super(packet, TYPE);
	}

	public void setAction(PlayerInfoAction value) {
		set("action", value);
	}

	public void setData(List<PlayerInfoData> value) {
		set("data", value);
	}
}
