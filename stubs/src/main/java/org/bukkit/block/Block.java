/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();

	void setType(Material type);

	int getTypeId();

	byte getData();

	void setData(byte data);

	boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

	Location getLocation();

	World getWorld();

	int getX();

	int getY();

	int getZ();

	Block getRelative(BlockFace face);

	Block getRelative(int x, int y, int z);

	BlockState getState();

	boolean isEmpty();

	boolean isLiquid();

	boolean breakNaturally();

	org.bukkit.block.Biome getBiome();

	void setBiome(org.bukkit.block.Biome biome);
}
