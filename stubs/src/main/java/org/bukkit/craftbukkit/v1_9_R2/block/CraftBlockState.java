/* Stand-in for CraftBukkit's block state: a snapshot written back by update(). */
package org.bukkit.craftbukkit.v1_9_R2.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.material.MaterialData;

public class CraftBlockState implements BlockState {
	private final CraftBlock block;
	private int type;
	private byte data;

	public CraftBlockState(CraftBlock block) {
		this.block = block;
		this.type = block.getTypeId();
		this.data = block.getData();
	}

	@Override
	public Block getBlock() {
		return block;
	}

	@Override
	public Material getType() {
		Material m = Material.getMaterial(type);
		return m == null ? Material.AIR : m;
	}

	@Override
	public void setType(Material type) {
		this.type = type.getId();
	}

	@Override
	public int getTypeId() {
		return type;
	}

	@Override
	public byte getRawData() {
		return data;
	}

	@Override
	public void setRawData(byte data) {
		this.data = data;
	}

	@Override
	public MaterialData getData() {
		return new MaterialData(getType(), data);
	}

	@Override
	public Location getLocation() {
		return block.getLocation();
	}

	@Override
	public World getWorld() {
		return block.getWorld();
	}

	@Override
	public int getX() {
		return block.getX();
	}

	@Override
	public int getY() {
		return block.getY();
	}

	@Override
	public int getZ() {
		return block.getZ();
	}

	@Override
	public boolean update() {
		return update(false);
	}

	@Override
	public boolean update(boolean force) {
		// The block is written even if its type changed since the snapshot; CraftBukkit returns
		// false without writing in that case unless force is true.
		block.setTypeIdAndData(type, data, false);
		return true;
	}
}
