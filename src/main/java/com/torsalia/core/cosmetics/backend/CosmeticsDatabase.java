/*
 * Reads and writes a player's cosmetic lists in a MySQL table keyed by UUID, storing each list as
 * comma-joined enum names. Each public method does its work on an async Bukkit task with its own
 * connection, creates the table first if it is absent, and closes everything in finally.
 * fillClient posts client.loaded back to the main thread once the lists are filled.
 */
package com.torsalia.core.cosmetics.backend;

import com.torsalia.core.cosmetics.CosmeticType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class CosmeticsDatabase {

	private String _address;
	private String _username;
	private String _password;
	private String _databaseName;
	private JavaPlugin _plugin;

	public CosmeticsDatabase(String address, String username, String password, String databaseName, JavaPlugin plugin) {
		_address = address;
		_username = username;
		_password = password;
		_databaseName = databaseName;
		_plugin = plugin;
	}

	public void fillClient(CosmeticsClient client) {
		Bukkit.getScheduler().runTaskAsynchronously(_plugin, new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				PreparedStatement statement = null;
				PreparedStatement tableCreation = null;
				PreparedStatement tableInsertion = null;
				ResultSet results = null;
				try {
					// A new connection is opened for each task; nothing is pooled or kept between
					// calls.
					connection = DriverManager.getConnection("jdbc:mysql://" + _address + "/" + _databaseName, _username, _password);
					tableCreation = connection.prepareStatement("CREATE TABLE IF NOT EXISTS Cosmetics (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), owned TEXT,active TEXT, PRIMARY KEY (id));");
					tableCreation.executeUpdate();
					statement = connection.prepareStatement("SELECT * FROM `Cosmetics` WHERE uuid=?;");
					statement.setString(1, client.getPlayer().getUniqueId().toString());
					results = statement.executeQuery();
					// Only the first row found for the UUID is read.
					if(results.next()) {
						// Splitting an empty column gives a single empty name, which valueOf
						// rejects, so a freshly inserted row adds nothing.
						for(String cosmetic : results.getString("owned").split(",")) {
							try {
								client.getOwnedCosmetics().add(CosmeticType.valueOf(cosmetic));
							} catch(Exception e) {
								// unknown or empty names are skipped
							}
						}
						for(String cosmetic : results.getString("active").split(",")) {
							try {
								client.getActiveCosmetics().add(CosmeticType.valueOf(cosmetic));
							} catch(Exception e) {
								// unknown or empty names are skipped
							}
						}
						// runTask moves the loaded callback, and the activation it triggers, from
						// this async thread onto the server thread.
						Bukkit.getScheduler().runTask(_plugin, new Runnable() {
							@Override
							public void run() {
								client.loaded();
							}
						});
						return;
					}
					// When no row exists yet, a first visit stores empty owned and active lists,
					// so later updates have a row to change.
					tableInsertion = connection.prepareStatement("INSERT INTO `Cosmetics` (uuid,owned,active) VALUES (?,?,?);");
					tableInsertion.setString(1, client.getPlayer().getUniqueId().toString());
					tableInsertion.setString(2, "");
					tableInsertion.setString(3, "");
					tableInsertion.executeUpdate();
					Bukkit.getScheduler().runTask(_plugin, new Runnable() {
						@Override
						public void run() {
							client.loaded();
						}
					});
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					close(results, tableInsertion, tableCreation, statement, connection);
				}
			}
		});
	}

	public void updateActiveCosmetics(CosmeticsClient client, List<CosmeticType> types) {
		Bukkit.getScheduler().runTaskAsynchronously(_plugin, new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				PreparedStatement statement = null;
				PreparedStatement tableCreation = null;
				try {
					connection = DriverManager.getConnection("jdbc:mysql://" + _address + "/" + _databaseName, _username, _password);
					tableCreation = connection.prepareStatement("CREATE TABLE IF NOT EXISTS Cosmetics (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), owned TEXT,active TEXT, PRIMARY KEY (id));");
					tableCreation.executeUpdate();
					// If the UUID has no row, this UPDATE changes nothing.
					statement = connection.prepareStatement("UPDATE Cosmetics SET active=? WHERE uuid=?;");

					String joined = "";
					// Each name is joined with a trailing comma and the last one is trimmed: [A,
					// B] becomes "A,B," and then "A,B", while an empty list stays "".
					for(CosmeticType type : types) {
						joined += type.toString() + ",";
					}
					if(!joined.equals("")) {
						joined = joined.substring(0, joined.length()-1);
					}
					statement.setString(1, joined);
					statement.setString(2, client.getPlayer().getUniqueId().toString());
					statement.executeUpdate();
					return;
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					close(tableCreation, statement, connection);
				}
			}
		});
	}

	/** Closes each opened result set, statement and connection, skipping those never opened. */
	private static void close(AutoCloseable... resources) {
		for (AutoCloseable resource : resources) {
			if (resource != null) {
				try {
					// If one resource fails to close, the error is printed and the remaining
					// resources are still closed.
					resource.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
