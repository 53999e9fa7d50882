package com.torsalia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.Session;

class RankTest {

	private static String rank(String name) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/torsalia", "torsalia", "torsalia");
				PreparedStatement s = c.prepareStatement("SELECT rank FROM AccountTable WHERE uuid=?")) {
			s.setString(1, Server.offlineUUID(name).toString());
			try (ResultSet r = s.executeQuery()) {
				return r.next() ? r.getString(1) : null;
			}
		}
	}

	@Test
	void opSetsRanksOnlineAndOffline() throws Exception {
		Ranks.set("RnkAnn", "DEFAULT");
		Ranks.set("RnkOff", "HELPER");
		int mark = Session.mark();
		Session.run("join RnkAnn", "op RnkAnn", "chat RnkAnn /rank ADMIN RnkAnn");
		Session.await(mark, "^RnkAnn << chat: .*Changed player's rank from .* to .*\\[ADMIN\\]");
		Session.run("chat RnkAnn /setrank MOD RnkOff");
		Session.await(mark, "^RnkAnn << chat: .*Changed player's rank from .*\\[HELPER\\].* to .*\\[MOD\\]");
		assertEquals("MOD", rank("RnkOff"));

		int relog = Session.mark();
		Session.run("quit RnkAnn", "join RnkAnn", "chat RnkAnn after");
		Session.await(relog, "^RnkAnn << chat: .*\\[ADMIN\\] .*RnkAnn.*: after");
	}
}
