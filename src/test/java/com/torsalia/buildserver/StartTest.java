/*
 * Checks that startup finished, that a join writes an AccountTable row, that chat reaches another
 * player, and that a quit removes the player and announces it.
 */
package com.torsalia.buildserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.Session;

class StartTest {

	@Test
	void playerJoinsChatsAndQuits() throws Exception {
		int mark = Session.mark();
		// since(0) reads the log from its start, so these lines assert that startup completed and
		// that no shutdown began.
		assertTrue(Session.since(0).stream().anyMatch(l -> l.contains("Done")));
		assertTrue(Session.since(0).stream().noneMatch(l -> l.contains("Stopping server")));

		Session.run("join Alice", "join Bob");
		Session.await(mark, "Alice joined the game");
		// The row is keyed by the offline UUID derived from the name, so a count of one means
		// exactly one account.
		assertEquals("1", TestAccounts.sql("SELECT COUNT(*) FROM AccountTable WHERE uuid=?", Server.offlineUUID("Alice").toString()));

		Session.run("chat Alice hello there");
		Session.await(mark, "^Bob << chat: .*Alice.*hello there");

		Session.run("quit Alice");
		assertNull(Bukkit.getPlayerExact("Alice"));
		Session.await(mark, "Bob << chat: \u00A7eAlice left the game");
	}
}
