package com.torsalia.core.account;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Server;

/** Test helper: the test database, and a player's AccountTable row written before the player joins and read back. */
public final class TestAccounts {
	private TestAccounts() {
	}

	/** A connection to the test database. */
	public static Connection connect() throws Exception {
		// Each call opens a new connection; callers close it with try-with-resources.
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/torsalia", "torsalia", "torsalia");
	}

	/** Runs the statement with these values as its parameters: a query's first column of its first row, else null. */
	public static String sql(String statement, Object... values) throws Exception {
		// Values bind to the ? marks in order, counting from 1. A statement that is not a query,
		// or a query with no rows, gives null, and a result is always read as text, so a count
		// comes back as "1".
		try (Connection c = connect(); PreparedStatement s = c.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			if (!s.execute())
				return null;
			try (ResultSet r = s.getResultSet()) {
				return r.next() ? r.getString(1) : null;
			}
		}
	}

	/** Replaces the player's row with one holding this rank, stars and emeralds. */
	public static void set(String name, String rank, int stars, int emeralds) throws Exception {
		String uuid = Server.offlineUUID(name).toString();
		// Creates the table if the plugin has not yet, so tests can seed rows before anyone joins.
		sql("CREATE TABLE IF NOT EXISTS AccountTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), emeralds INT, stars INT, rank VARCHAR(8000), PRIMARY KEY (id))");
		// Deleting before inserting leaves exactly one row for the UUID.
		sql("DELETE FROM AccountTable WHERE uuid=?", uuid);
		sql("INSERT INTO AccountTable (uuid,emeralds,stars,rank) VALUES (?,?,?,?)", uuid, emeralds, stars, rank);
	}

	/** Replaces the player's row with one holding this rank and no stars or emeralds. */
	public static void account(String name, String rank) throws Exception {
		set(name, rank, 0, 0);
	}

	/** A column (stars, emeralds or rank) of the player's row. */
	public static String get(String name, String column) throws Exception {
		// The column is joined into the statement text, because only values can be bound, so it
		// must be a bare column name.
		return sql("SELECT " + column + " FROM AccountTable WHERE uuid=?", Server.offlineUUID(name).toString());
	}
}
