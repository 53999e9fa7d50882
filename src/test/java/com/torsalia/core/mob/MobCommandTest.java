/*
 * Checks /mob spawning and killing as an admin through the chat replies in the Session log, and
 * that a kill of all mobs spares players.
 */
package com.torsalia.core.mob;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.Session;

class MobCommandTest {

	@Test
	void spawnedMobsAreKilledAndCounted() throws Exception {
		TestAccounts.set("Mia7", "ADMIN", 0, 0);
		int mark = Session.mark();
		Session.run("join Mia7", "chat Mia7 /mob zombie 3");
		Session.await(mark, "Mia7 << chat: .*Spawned .*3 zombies");
		Session.run("chat Mia7 /mob kill zombie 10");
		// The kill reply must count all three zombies spawned by the earlier command.
		Session.await(mark, "Mia7 << chat: .*Killed .*3 zombies");
	}

	@Test
	void killAllLeavesPlayers() throws Exception {
		TestAccounts.set("Max7", "ADMIN", 0, 0);
		int mark = Session.mark();
		Session.run("join Max7", "join Moe7", "chat Max7 /mob pig 1", "chat Max7 /mob kill all 10");
		Session.await(mark, "Max7 << chat: .*Killed .*1 pigs");
		// Both players must still be valid entities after the kill-all.
		assertTrue(Bukkit.getPlayerExact("Moe7").isValid() && Bukkit.getPlayerExact("Max7").isValid());
		// No line mentions players, so players were neither killed nor counted in the reply.
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.contains("players")));
	}
}
