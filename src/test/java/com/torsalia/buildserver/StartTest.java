package com.torsalia.buildserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.Session;

class StartTest {

	private static int accountRows(String name) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/torsalia", "torsalia", "torsalia");
				PreparedStatement s = c.prepareStatement("SELECT COUNT(*) FROM AccountTable WHERE uuid=?")) {
			s.setString(1, Server.offlineUUID(name).toString());
			try (ResultSet r = s.executeQuery()) {
				r.next();
				return r.getInt(1);
			}
		}
	}

	@Test
	void playerJoinsChatsAndQuits() throws Exception {
		int mark = Session.mark();
		assertTrue(Session.since(0).stream().anyMatch(l -> l.contains("Done")));
		assertTrue(Session.since(0).stream().noneMatch(l -> l.contains("Stopping server")));

		Session.run("join Alice", "join Bob");
		Session.await(mark, "Alice joined the game");
		assertEquals(1, accountRows("Alice"));

		Session.run("chat Alice hello there");
		Session.await(mark, "^Bob << chat: .*Alice.*hello there");

		Session.run("quit Alice");
		assertNull(Bukkit.getPlayerExact("Alice"));
		Session.await(mark, "Bob << chat: \u00A7eAlice left the game");
	}
}
