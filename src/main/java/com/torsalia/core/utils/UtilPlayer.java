package com.torsalia.core.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_9_R2.Packet;

import org.bukkit.Bukkit;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class UtilPlayer {

	/**
	 * Faces in yaw order: yaw 0 looks south (+z), 90 west, 180 north and 270 east.
	 */
	private static final BlockFace[] AXIS = { BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST };
	private static final BlockFace[] RADIAL = { BlockFace.SOUTH, BlockFace.SOUTH_WEST, BlockFace.WEST, BlockFace.NORTH_WEST,
			BlockFace.NORTH, BlockFace.NORTH_EAST, BlockFace.EAST, BlockFace.SOUTH_EAST };

	private UtilPlayer() {

	}

	public static void sendPacket(Player player, Packet<?> packet) {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}

	/**
	 * A random online player, or null when nobody is online.
	 */
	public static Player getRandomPlayer() {
		List<Player> players = new ArrayList<Player>(Bukkit.getOnlinePlayers());

		if (players.isEmpty())
			return null;

		// random(size - 1) covers every index 0..size-1; one player gives random(0), which is 0.
		return players.get(UtilMath.random(players.size() - 1));
	}

	/**
	 * The face a yaw looks towards, rounded to the nearest of the four sides, or of the eight
	 * directions when subCardinal is true. Any yaw works, negative or past 360.
	 */
	public static BlockFace yawToFace(float yaw, boolean subCardinal) {
		if (subCardinal)
			return RADIAL[Math.round(yaw / 45f) & 0x7];

		// e.g. yaw 359 rounds to 4, and 4 & 3 is 0, SOUTH.
		return AXIS[Math.round(yaw / 90f) & 0x3];
	}

}
