/*
 * End-to-end tests against a running server. Each test takes Session.mark(), scripts joins, chat,
 * block placements or moves with Session.run, and then Session.await waits for a matching output
 * line after the mark. Session.since supplies the lines that must not appear. Accounts and ranks
 * come from TestAccounts, which also opens the database that is checked for parsed mob spawns.
 */
package com.torsalia.buildserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import standin.Session;

class BuildJobsTest {

	private static Material at(int x, int y, int z) {
		return Bukkit.getWorlds().get(0).getBlockAt(x, y, z).getType();
	}

	@Test
	void parseFindsMarkersAboveAndBelowTheFeet() throws Exception {
		// A time-based game name keeps this run's GameMobSpawns rows apart from those of earlier
		// runs.
		String game = "Game" + System.currentTimeMillis();
		File map = new File("world/Map.dat");
		map.delete();
		TestAccounts.account("Parser3", "ADMIN");
		int mark = Session.mark();
		Session.run("join Parser3", "block 3 1 3 sponge", "block 3 2 3 iron_plate", "block -3 9 -3 sponge", "block -3 10 -3 iron_plate",
				"block 2 1 -2 wool:14", "block 2 2 -2 iron_plate", "sign 1 2 1 gold", "sign -1 12 1 gold",
				"block 4 1 4 chest", "block 4 2 4 stone", "block -4 12 -4 chest", "block -4 13 -4 coal_block",
				"chat Parser3 /parse 10 " + game);
		Session.await(mark, "Parser3 << chat: .*Successfully parsed World Data");
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.contains("Failed to Parse")));
		// Each listed marker position, plates and signs included, must be air once the parse has
		// consumed it.
		for (int[] p : new int[][] { { 2, 1, -2 }, { 2, 2, -2 }, { 1, 2, 1 }, { -1, 12, 1 }, { 4, 2, 4 }, { -4, 13, -4 } })
			assertEquals(Material.AIR, at(p[0], p[1], p[2]));

		String dat = new String(Files.readAllBytes(map.toPath()));
		// The sponges at 3,1,3 and -3,9,-3 set the borders, so the minimum x is -3 and y runs from
		// 1 to 9.
		assertTrue(dat.contains("min_border_x:-3") && dat.contains("max_border_y:9") && dat.contains("min_border_y:1"), dat);
		// The red wool (data 14) under a plate gives team Red a spawn at the wool's own block,
		// 2,1,-2.
		assertTrue(dat.contains("team_name:Red\nteam_spawns:world,2,1,-2,"), dat);
		// The gold signs at y 2 and 12 yield custom spawns one block lower, at y 1 and 11,
		// accepted in either order.
		assertTrue(dat.contains("custom_name:gold\ncustom_spawns:world,1,1,1,0.0,0.0:world,-1,11,1,0.0,0.0:")
				|| dat.contains("custom_spawns:world,-1,11,1,0.0,0.0:world,1,1,1,0.0,0.0:"), dat);

		List<String> spawns = new ArrayList<>();
		try (Connection c = TestAccounts.connect(); PreparedStatement s = c.prepareStatement("SELECT location, locdata FROM GameMobSpawns WHERE game=? ORDER BY locdata")) {
			s.setString(1, game);
			try (ResultSet r = s.executeQuery()) {
				while (r.next())
					spawns.add(r.getString(1) + " " + r.getString(2));
			}
		}
		// A chest with stone above becomes tier1 and a chest with coal above becomes tier2, both
		// stored at the chest's coordinates; ORDER BY locdata fixes the list order.
		assertEquals(List.of("world,4.0,1.0,4.0 tier1", "world,-4.0,12.0,-4.0 tier2"), spawns);
	}

	@Test
	void skullGivesANamedHead() throws Exception {
		TestAccounts.account("Skull3", "BUILD_TEAM");
		int mark = Session.mark();
		Session.run("join Skull3", "chat Skull3 /skull Bob");
		Session.await(mark, "Skull3 << slot 0: SKULL_ITEM:3 x1 \".*Bob\" owner=Bob");
	}

	@Test
	void permissionGateByRank() throws Exception {
		TestAccounts.account("Admin3", "ADMIN");
		TestAccounts.account("Builder3", "BUILD_TEAM");
		TestAccounts.account("Default3", "DEFAULT");
		int mark = Session.mark();
		Session.run("join Admin3", "join Builder3", "join Default3", "chat Builder3 //wand", "chat Builder3 /poke Admin3",
				"chat Default3 //wand", "chat Admin3 //wand", "chat Admin3 /poke Builder3");
		Session.await(mark, "Dispatched command by Builder3: //wand");
		Session.await(mark, "Builder3 << chat: .*This requires rank .*ADMIN");
		Session.await(mark, "Default3 << chat: .*Permissions>> .*You do not have permission");
		Session.await(mark, "Dispatched command by Admin3: //wand");
		Session.await(mark, "Builder3 << chat: .*Admin3 poked you");
		// Neither the builder nor the admin may hit the generic permission refusal, and the
		// builder's poke must not reach Admin3.
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.matches("(Admin3|Builder3) << chat: .*Permissions>>.*")));
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.startsWith("Admin3 << chat") && l.contains("poked you")));
	}

	@Test
	void sidebarFollowsThePlayer() throws Exception {
		TestAccounts.account("Walker3", "BUILD_TEAM");
		int mark = Session.mark();
		Session.run("join Walker3");
		Session.await(mark, "Walker3 << scoreboard: .*\\[BUILD TEAM\\].*world.*\\(0, 4, 0\\).*\\d+/20 \\|$");
		Session.run("move Walker3 10 5 7");
		Session.await(mark, "Walker3 << scoreboard: .*\\(10, 5, 7\\)");
	}

	@Test
	void olderClientsThanEightAreRefused() throws Exception {
		int mark = Session.mark();
		// The trailing number is the protocol id sent in the handshake: 5 must be kicked, while 47
		// (1.8) and 110 (1.9.4) must join.
		Session.run("join Old3 5", "join Eight3 47", "join New3 110");
		Session.await(mark, "Old3 << kick: .*1\\.9 and above");
		Session.await(mark, "Eight3 joined the game");
		Session.await(mark, "New3 joined the game");
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.equals("Old3 joined the game")));
	}

	@Test
	void lagShowsTps() throws Exception {
		TestAccounts.account("Mod3", "MOD");
		Session.run("join Mod3");
		// The check is passed to Session.await and takes a fresh mark on each attempt. It passes
		// when the live TPS ends in 19, 20 or 21.
		Session.await(() -> {
			try {
				Thread.sleep(250);
				int mark = Session.mark();
				Session.run("chat Mod3 /lag");
				Session.await(mark, "Mod3 << chat: .*Mem Used");
				return Session.since(mark).stream().anyMatch(l -> l.matches("Mod3 << chat: .*TPS Live: .*(19|20|21)"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, "TPS near 20");
	}

	@Test
	void proxyCommandRunsOnTheConsole() throws Exception {
		int mark = Session.mark();
		// A CommandGet message on the BungeeCord channel must be dispatched as a console command.
		Session.run("join Proxy3", "pluginmsg Proxy3 BungeeCord CommandGet fromproxy");
		Session.await(mark, "Dispatched command by CONSOLE: /fromproxy");
	}
}
