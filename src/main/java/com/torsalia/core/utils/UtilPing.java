package com.torsalia.core.utils;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class UtilPing {

	private UtilPing() {

	}

	/**
	 * The player's latency in milliseconds, as last measured by the server.
	 */
	public static int getPlayerPing(Player player) {
		// The cast requires a CraftPlayer; other Player implementations fail here.
		return ((CraftPlayer) player).getHandle().ping;
	}

}
