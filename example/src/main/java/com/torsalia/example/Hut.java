package com.torsalia.example;

import com.torsalia.core.building.Building;
import com.torsalia.core.building.BuildingVector;
import com.torsalia.core.building.Layer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;

/**
 * The example's building, what a caller of Building supplies: a 3x3 cobblestone floor and four log
 * corner posts on it, facing south.
 */
public class Hut extends Building {

	public Hut(Location location) {
		super(location);
	}

	@Override
	public void addLayers() {
		// Both layers are 3 wide, 1 high and 3 deep.
		Layer floor = new Layer(new BuildingVector(3, 1, 3));
		Layer posts = new Layer(new BuildingVector(3, 1, 3));
		for (int x = 0; x < 3; x++)
			for (int z = 0; z < 3; z++) {
				floor.addBlock(x, 0, z, Material.COBBLESTONE);
				// Only x and z both 0 or 2 pass: the four corners (0,0), (0,2), (2,0) and (2,2),
				// one block above the floor.
				if (x != 1 && z != 1)
					posts.addBlock(x, 1, z, Material.LOG);
			}
		addLayer(floor);
		addLayer(posts);
	}

	@Override
	public BlockFace getSide() {
		return BlockFace.SOUTH;
	}
}
