/* Stand-in for CraftBukkit's block: a position in the stand-in world's block map. */
package org.bukkit.craftbukkit.v1_9_R2.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;

public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x, y, z;

	public CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Material getType() {
		Material m = Material.getMaterial(getTypeId());
		return m == null ? Material.AIR : m;
	}

	@Override
	public void setType(Material type) {
		world.setBlock(x, y, z, type.getId(), 0);
	}

	@Override
	public int getTypeId() {
		return world.getBlock(x, y, z)[0];
	}

	@Override
	public byte getData() {
		return (byte) world.getBlock(x, y, z)[1];
	}

	@Override
	public void setData(byte data) {
		world.setBlock(x, y, z, getTypeId(), data);
	}

	@Override
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		// applyPhysics is ignored and no neighbour updates ever happen here, unlike CraftBukkit
		// with physics on.
		world.setBlock(x, y, z, type, data);
		return true;
	}

	@Override
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getZ() {
		return z;
	}

	@Override
	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	@Override
	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	@Override
	public BlockState getState() {
		Material t = getType();
		if (t == Material.SIGN_POST || t == Material.WALL_SIGN)
			return new CraftSign(this);
		return new CraftBlockState(this);
	}

	@Override
	public boolean isEmpty() {
		return getType() == Material.AIR;
	}

	@Override
	public boolean isLiquid() {
		Material t = getType();
		return t == Material.WATER || t == Material.STATIONARY_WATER || t == Material.LAVA || t == Material.STATIONARY_LAVA;
	}

	@Override
	public boolean breakNaturally() {
		// No items drop and true is returned even for air; CraftBukkit drops the block's items and
		// returns false when there was nothing to break.
		setType(Material.AIR);
		return true;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CraftBlock && ((CraftBlock) o).world == world && ((CraftBlock) o).x == x && ((CraftBlock) o).y == y
				&& ((CraftBlock) o).z == z;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(world.getName(), x, y, z);
	}

	@Override
	public String toString() {
		return "CraftBlock{" + x + "," + y + "," + z + "," + getType() + ":" + getData() + "}";
	}

	@Override
	public org.bukkit.block.Biome getBiome() {
		return world.getBiome(x, z);
	}

	@Override
	public void setBiome(org.bukkit.block.Biome biome) {
		world.setBiome(x, z, biome);
	}
}
