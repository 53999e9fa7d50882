package com.torsalia.core;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.bukkit.Server;

/** Test data: gives a player a rank in AccountTable before the player joins. */
public final class Ranks {
	private Ranks() {
	}

	public static void set(String name, String rank) throws Exception {
		String uuid = Server.offlineUUID(name).toString();
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/torsalia", "torsalia", "torsalia")) {
			try (PreparedStatement s = c.prepareStatement("DELETE FROM AccountTable WHERE uuid=?")) {
				s.setString(1, uuid);
				s.executeUpdate();
			}
			try (PreparedStatement s = c.prepareStatement("INSERT INTO AccountTable (uuid,emeralds,stars,rank) VALUES (?,0,0,?)")) {
				s.setString(1, uuid);
				s.setString(2, rank);
				s.executeUpdate();
			}
		}
	}
}
