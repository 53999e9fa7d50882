package com.torsalia.core.building;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torsalia.example.Example;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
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
				// Logs stand at the four corners of the 3x3 square at y=4, with air everywhere
				// else.
				assertEquals(x != 21 && z != 21 ? Material.LOG : Material.AIR, world.getBlockAt(x, 4, z).getType());
				// The layers' template blocks, at 0..2 below the ground, leave the world there as it was.
				assertEquals(Material.DIRT, world.getBlockAt(x - 20, 0, z - 20).getType());
				assertEquals(Material.DIRT, world.getBlockAt(x - 20, 1, z - 20).getType());
			}

		Bukkit.getServer().sync(() -> example.Hut.deconstruct());
		for (int x = 20; x <= 22; x++)
			for (int z = 20; z <= 22; z++) {
				// After deconstructing, the ground is grass again and the layer above is empty.
				assertEquals(Material.GRASS, world.getBlockAt(x, 3, z).getType());
				assertEquals(Material.AIR, world.getBlockAt(x, 4, z).getType());
			}
	}
}
