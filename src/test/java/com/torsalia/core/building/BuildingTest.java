/*
 * Checks the Example plugin's hut as it stands at startup and after it is deconstructed, then
 * checks that a one-layer building placed with another yaw is turned about its location. Both
 * tests read block types straight from the first world, with no player joined.
 */
package com.torsalia.core.building;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torsalia.example.Example;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.junit.jupiter.api.Test;

import standin.Session;

class BuildingTest {

	@Test
	void theExampleHutStandsAtItsLocationAndDeconstructRestoresTheGround() throws Exception {
		Session.console();
		World world = Bukkit.getWorlds().get(0);
		Example example = (Example) Bukkit.getPluginManager().getPlugin("Example");
		for (int x = 20; x <= 22; x++)
			for (int z = 20; z <= 22; z++) {
				assertEquals(Material.COBBLESTONE, world.getBlockAt(x, 3, z).getType());
				// The test x != 21 && z != 21 holds only at (20,20), (20,22), (22,20) and (22,22),
				// so logs stand at the four corners and air fills the middle row and column.
				assertEquals(x != 21 && z != 21 ? Material.LOG : Material.AIR, world.getBlockAt(x, 4, z).getType());
				// The layers' template blocks, at 0..2 below the ground, leave the world there as it was.
				assertEquals(Material.DIRT, world.getBlockAt(x - 20, 0, z - 20).getType());
				assertEquals(Material.DIRT, world.getBlockAt(x - 20, 1, z - 20).getType());
			}

		// sync hands back the lambda's result (NpcTest assigns it), so the checks below run after
		// deconstruct has finished.
		Bukkit.getServer().sync(() -> example.Hut.deconstruct());
		for (int x = 20; x <= 22; x++)
			for (int z = 20; z <= 22; z++) {
				assertEquals(Material.GRASS, world.getBlockAt(x, 3, z).getType());
				assertEquals(Material.AIR, world.getBlockAt(x, 4, z).getType());
			}
	}

	@Test
	void aBuildingPlacedFacingAnotherSideIsTurnedAboutItsLocation() throws Exception {
		Session.console();
		World world = Bukkit.getWorlds().get(0);
		// The anonymous Building supplies its layers and its side; both are read when placeLayer
		// is called.
		Bukkit.getServer().sync(() -> new Building(new Location(world, 40, 3, 40)) {
			@Override
			public void addLayers() {
				// Offsets of 1 and -1 on x put the gold block east of the location and the iron
				// block west of it.
				Layer layer = new Layer(new BuildingVector(3, 1, 3));
				layer.addBlock(1, 0, 0, Material.GOLD_BLOCK);
				layer.addBlock(-1, 0, 0, Material.IRON_BLOCK);
				addLayer(layer);
			}

			@Override
			public BlockFace getSide() {
				return BlockFace.SOUTH;
			}
		}.placeLayer(world, 0, 90));
		// Facing west (yaw 90) instead of south, the blocks east and west of the location stand south and north of it.
		assertEquals(Material.GOLD_BLOCK, world.getBlockAt(40, 3, 41).getType());
		assertEquals(Material.IRON_BLOCK, world.getBlockAt(40, 3, 39).getType());
	}
}
