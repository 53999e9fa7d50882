/*
 * Shows one player a block change that exists only on their client, and records the location
 * together with the server's real block there.
 */
package com.torsalia.core.utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class UtilFakeBlock
{
	
	public static Map<Location, Block> fakeBlocks = new HashMap<>();
	
	public static void sendFakeBlock(Player player, Location location, Material material)
	{
		sendFakeBlock(player, location, material, (byte) 0);
	}
	
	public static void sendFakeBlock(Player player, Location location, Material material, byte data)
	{
		player.sendBlockChange(location, material, data);
		// The map is static and shared across all players. A second fake at the same location
		// replaces the earlier entry.
		fakeBlocks.put(location, location.getBlock());
	}
	
}
