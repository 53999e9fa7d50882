/*
 * Checks that stats and level progress survive a quit and rejoin, using the running test server
 * and its SQL tables. KeptPia starts from a seeded level row and gains XP and a MineZ stat.
 * KeptOla gets a SkyWars entry and XP, quits and rejoins, and must get back their own values
 * without KeptPia's.
 */
package com.torsalia.core.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import com.torsalia.buildserver.Main;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.TestAccounts;
import com.torsalia.core.stats.rank.LevelRank;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.Session;

class StatsManagerTest {

	/**
	 * Deletes earlier runs' rows for the name's offline UUID in both tables; an
	 * SQLSyntaxErrorException from either delete is ignored.
	 */
	private static void clear(String name) throws Exception {
		for (String table : new String[] { "StatsTable", "StatsLevelTable" }) {
			try {
				TestAccounts.sql("DELETE FROM " + table + " WHERE uuid = ?", Server.offlineUUID(name).toString());
			} catch (java.sql.SQLSyntaxErrorException noTableYet) {
			}
		}
	}

	/** Joins the player and waits for StatsManager's load, which replaces the client's data map. */
	private static Client joinLoaded(Main build, String name) throws Exception {
		Session.run("join " + name);
		Client client = build.ClientManager.getClient(name);
		Map<String, Map<String, Object>> before = client.getData();
		// The check compares references, so the stats count as loaded only once a new map is
		// assigned, not while the old one is being filled.
		Session.await(() -> client.getData() != before, name + "'s stats loaded");
		return client;
	}

	@Test
	void statsAndLevelSurviveQuitAndJoin() throws Exception {
		Session.console();
		Main build = (Main) Bukkit.getPluginManager().getPlugin("Build");
		clear("KeptOla");
		clear("KeptPia");
		TestAccounts.sql("CREATE TABLE IF NOT EXISTS StatsLevelTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), levelRank VARCHAR(100), xpPoints INT(7), PRIMARY KEY (id))");
		TestAccounts.sql("INSERT INTO StatsLevelTable (uuid,levelRank,xpPoints) VALUES (?,'LEVEL_200',2530000)", Server.offlineUUID("KeptPia").toString());
		Client pia = joinLoaded(build, "KeptPia");
		// The stored rank is not kept as it is: LEVEL_200 with 2530000 XP must come back as
		// LEVEL_201.
		assertEquals(LevelRank.LEVEL_201, pia.getLevelRank());
		pia.addXPPoints(456000);
		// 2530000 + 456000 = 2986000 XP, which must give LEVEL_222.
		assertEquals(LevelRank.LEVEL_222, pia.getLevelRank());
		build.ClientManager.saveData(pia, "MineZ", "kills", 7);

		Client ola = joinLoaded(build, "KeptOla");
		Map<String, Object> skywars = new HashMap<>();
		skywars.put("wins", 3);
		ola.getData().put("SkyWars", skywars);
		ola.addXPPoints(700);
		int mark = Session.mark();
		Session.run("quit KeptOla");
		Session.await(mark, "KeptOla left the game");

		Client back = joinLoaded(build, "KeptOla");
		// The Integer 3 put before quitting comes back as the string "3".
		assertEquals("3", back.getData("SkyWars").get("wins"));
		// MineZ was saved only for KeptPia, so it must not appear in KeptOla's data.
		assertNull(back.getData("MineZ"));
		assertEquals(700, back.getXPPoints());
		assertEquals(LevelRank.LEVEL_2, back.getLevelRank());
	}
}
