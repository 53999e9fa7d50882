/*
 * With Christmas debugging on, a joining player gets a skull with an owner in slot 39. Moving
 * leaves snow behind and freezes nearby water, and both later change back.
 */
package com.torsalia.core.christmas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

import standin.Session;

class ChristmasTest {

	@Test
	void debugGivesSkullsAndSnowAndIceThatGo() throws Exception {
		Session.console();
		World world = Bukkit.getWorlds().get(0);
		int mark = Session.mark();
		Session.run("op Nick", "join Nick", "chat Nick /cdebug");
		Session.await(mark, "^Nick << chat: .*Debugging Christmas - .*Enabled");

		Session.run("join Holly");
		Session.await(mark, "^Holly << slot 39: SKULL_ITEM:3 .*owner=\\w+");

		// Snow lands where Holly stands when she moves on; the water 3 blocks from there freezes.
		Session.run("block 8 3 0 stationary_water", "move Holly 5.5 4 0.5", "move Holly 6.5 4 0.5");
		assertEquals(Material.SNOW, world.getBlockAt(5, 4, 0).getType());
		assertEquals(Material.PACKED_ICE, world.getBlockAt(8, 3, 0).getType());
		// Each wait polls until its block reverts; the water placed as stationary_water returns as
		// WATER.
		Session.await(() -> world.getBlockAt(5, 4, 0).getType() == Material.AIR, "the snow to go");
		Session.await(() -> world.getBlockAt(8, 3, 0).getType() == Material.WATER, "the ice to thaw");
	}
}
