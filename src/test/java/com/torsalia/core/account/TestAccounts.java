package com.torsalia.core.account;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Server;

/** Test helper: a player's AccountTable row, written before the player joins and read back. */
public final class TestAccounts {
	private TestAccounts() {
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/torsalia", "torsalia", "torsalia");
	}

	/** Replaces the player's row with one holding this rank, stars and emeralds. */
	public static void set(String name, String rank, int stars, int emeralds) throws Exception {
		String uuid = Server.offlineUUID(name).toString();
		try (Connection c = connect()) {
			try (PreparedStatement s = c.prepareStatement("CREATE TABLE IF NOT EXISTS AccountTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), emeralds INT, stars INT, rank VARCHAR(8000), PRIMARY KEY (id))")) {
				s.executeUpdate();
			}
			try (PreparedStatement s = c.prepareStatement("DELETE FROM AccountTable WHERE uuid=?")) {
				s.setString(1, uuid);
				s.executeUpdate();
			}
			try (PreparedStatement s = c.prepareStatement("INSERT INTO AccountTable (uuid,emeralds,stars,rank) VALUES (?,?,?,?)")) {
				s.setString(1, uuid);
				s.setInt(2, emeralds);
				s.setInt(3, stars);
				s.setString(4, rank);
				s.executeUpdate();
			}
		}
	}

	/** A column (stars, emeralds or rank) of the player's row. */
	public static String get(String name, String column) throws Exception {
		try (Connection c = connect(); PreparedStatement s = c.prepareStatement("SELECT " + column + " FROM AccountTable WHERE uuid=?")) {
			s.setString(1, Server.offlineUUID(name).toString());
			try (ResultSet r = s.executeQuery()) {
				return r.next() ? r.getString(1) : null;
			}
		}
	}
}
