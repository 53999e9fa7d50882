/* Stand-in for the Bukkit API interface of the same name: a snapshot of a block. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

public interface BlockState {
	Block getBlock();

	Material getType();

	void setType(Material type);

	int getTypeId();

	byte getRawData();

	void setRawData(byte data);

	MaterialData getData();

	Location getLocation();

	World getWorld();

	int getX();

	int getY();

	int getZ();

	boolean update();

	boolean update(boolean force);
}
